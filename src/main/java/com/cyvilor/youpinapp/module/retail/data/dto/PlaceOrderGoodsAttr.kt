/*
 * Represents one named attribute value that is read from JSON through Gson keys and can be passed
 * between Android components as Serializable or Parcelable. Parcel round trips go from
 * writeToParcel to CREATOR, which calls the Parcel constructor, so both must keep the same field
 * order.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PlaceOrderGoodsAttr(
    @SerializedName("attr_name")
    val attrName: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("val")
    val valX: String
): Serializable, Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them; a null string becomes empty.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: ""
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PlaceOrderGoodsAttr

        if (attrName != other.attrName) return false
        if (id != other.id) return false
        if (valX != other.valX) return false

        return true
    }

    /**
     * With field hashes 1, 2 and 3 this yields (1*31+2)*31+3 = 1026.
     */
    override fun hashCode(): Int {
        var result = attrName.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + valX.hashCode()
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(attrName)
        writeString(id)
        writeString(valX)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaceOrderGoodsAttr> = object : Parcelable.Creator<PlaceOrderGoodsAttr> {
            override fun createFromParcel(source: Parcel): PlaceOrderGoodsAttr =
                PlaceOrderGoodsAttr(source)

            override fun newArray(size: Int): Array<PlaceOrderGoodsAttr?> = arrayOfNulls(size)
        }
    }
}
