/*
 * Holds a shop name, a join count and an array of user photo strings, filled from JSON through the
 * Gson serialized names and passed between Android components as a Parcelable. The parcel
 * constructor reads the fields in the same order that writeToParcel writes them, so the two must
 * change together. Data class equality compares array properties by reference, so equals and
 * hashCode are overridden to use the array's contents.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 头像列表模型
 **/
data class LifeCircle(
    @SerializedName("shop_name")
    val shopName: String? = "",

    @SerializedName("join_num")
    val joinNum: Int = 0,

    @SerializedName("join_user_photo")
    val joinUserPhoto: Array<String>? = arrayOf(),

    ) : Parcelable {

    /**
     * Reads string, int, string array, matching writeToParcel; readString may return null, which
     * the nullable shopName accepts.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.createStringArray()
    )

    // 数组按内容比较
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LifeCircle

        if (shopName != other.shopName) return false
        if (joinNum != other.joinNum) return false
        // Two null photo arrays count as equal, but a null array and a non-null one do not.
        if (joinUserPhoto != null) {
            if (other.joinUserPhoto == null) return false
            if (!joinUserPhoto.contentEquals(other.joinUserPhoto)) return false
        } else if (other.joinUserPhoto != null) return false

        return true
    }

    override fun hashCode(): Int {
        // contentHashCode keeps objects that are equal by array contents on the same hash; each
        // null field contributes 0.
        var result = shopName?.hashCode() ?: 0
        result = 31 * result + joinNum
        result = 31 * result + (joinUserPhoto?.contentHashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shopName)
        parcel.writeInt(joinNum)
        parcel.writeStringArray(joinUserPhoto)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LifeCircle> {
        override fun createFromParcel(parcel: Parcel): LifeCircle {
            return LifeCircle(parcel)
        }

        override fun newArray(size: Int): Array<LifeCircle?> {
            return arrayOfNulls(size)
        }
    }
}
