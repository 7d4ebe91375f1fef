/*
 * A product attribute made of a name, an id and a value, read from JSON and usable as both
 * Serializable and Parcelable. equals, hashCode and toString are written by hand over the same
 * three fields. The parcel order is attrName, id, valX.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 商品属性
 */
data class GoodAttr(
    /**
     * 属性名称
     */
    @SerializedName("attr_name")
    val attrName: String? = "",

    /**
     * 属性ID
     */
    @SerializedName("id")
    val id: String,
    /**
     * 属性值
     */
    @SerializedName("val")
    val valX: String? = ""
) : Serializable, Parcelable {
    /**
     * id is non-null, so a null read in its slot becomes an empty string, while attrName and valX
     * keep any null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()?:"",
        parcel.readString()
    ) {
    }

    // 按具体类比较，子类实例不相等
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GoodAttr

        // The fields are compared in the same order hashCode combines them, so equal attributes
        // always produce equal hashes.
        if (attrName != other.attrName) return false
        if (id != other.id) return false
        return valX == other.valX
    }

    /**
     * Each null counts as 0. For example, with attrName null, id "a" and valX null, the result is
     * 31*0+97=97 and then 31*97+0=3007.
     */
    override fun hashCode(): Int {
        var result = attrName?.hashCode() ?: 0
        result = 31 * result + id.hashCode()
        result = 31 * result + (valX?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Only id is quoted, because the other two may print as null.
        return "GoodAttr(attrName=$attrName, id='$id', valX=$valX)"
    }

    /**
     * The write order must stay attrName, id, valX to match the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(attrName)
        parcel.writeString(id)
        parcel.writeString(valX)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GoodAttr> {
        override fun createFromParcel(parcel: Parcel): GoodAttr {
            return GoodAttr(parcel)
        }

        override fun newArray(size: Int): Array<GoodAttr?> {
            return arrayOfNulls(size)
        }
    }
}
