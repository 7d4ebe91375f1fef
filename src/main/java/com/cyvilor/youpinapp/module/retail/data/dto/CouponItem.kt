/*
 * Holds one coupon parsed by Gson, with each property bound to the JSON key in its
 * @SerializedName, and lets it travel through a Parcel between Android components. The Parcel
 * constructor and writeToParcel form a pair: values go out and come back in one fixed positional
 * order, so the two lists must stay aligned. The CREATOR companion is the entry point Android uses
 * to rebuild instances from that stream.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and keys absent
 * from the JSON keep these defaults instead of zeros or nulls.
 */
data class CouponItem(
    @SerializedName("can_apply")
    val canApply: Int = 0,
    @SerializedName("amount")
    val amount: Float = 0f,
    @SerializedName("time_type")
    val timeType: Int = 0,
    @SerializedName("end_time")
    val endTime: String? = "",
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("user_num")
    val userNum: Int = 0,
    @SerializedName("start_time")
    val startTime: String? = "",
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("validity")
    val validity: Int = 0,
    @SerializedName("maxget")
    val maxget: String? = "",
    @SerializedName("consumeamount")
    val consumeamount: Float = 0f,
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("use_type")
    val useType: String? = "",
    @SerializedName("limitflag")
    val limitflag: Int = 0,
    @SerializedName("isAvailable")
    var isAvailable: Int = 0,
    @SerializedName("")
    var checked: Boolean = false
) : Parcelable {
    // checked is not parcelled and falls back to its default
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    /**
     * Writes sixteen values that match the constructor's reads one for one; a field added, removed
     * or moved on only one side shifts every later value into the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(canApply)
        parcel.writeFloat(amount)
        parcel.writeInt(timeType)
        parcel.writeString(endTime)
        parcel.writeInt(type)
        parcel.writeInt(userNum)
        parcel.writeString(startTime)
        parcel.writeString(name)
        parcel.writeString(id)
        parcel.writeInt(validity)
        parcel.writeString(maxget)
        parcel.writeFloat(consumeamount)
        parcel.writeInt(status)
        parcel.writeString(useType)
        parcel.writeInt(limitflag)
        parcel.writeInt(isAvailable)
    }

    /**
     * Zero means the parcelled contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponItem> {
        override fun createFromParcel(parcel: Parcel): CouponItem {
            return CouponItem(parcel)
        }

        override fun newArray(size: Int): Array<CouponItem?> {
            return arrayOfNulls(size)
        }
    }
}
