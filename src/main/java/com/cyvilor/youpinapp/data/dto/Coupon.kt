package com.cyvilor.youpinapp.data.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A coupon the user holds for a shop: name, face value (denomination), the order amount it needs
 * (cond), validity end, and its id (uCouponId). Amounts are text, as the server sends them.
 */
data class Coupon(
    @SerializedName("u_coupon_id")
    val uCouponId: String? = "",
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("cond")
    val cond: String? = "0",
    @SerializedName("denomination")
    val denomination: String? = "0",
    @SerializedName("end_date")
    val endDate: String? = "",
    /** 1: usable for this order. */
    @SerializedName("is_available")
    val isAvailable: Int = 0,
    /** Validity as epoch seconds. */
    @SerializedName("start_timestamp")
    val startTimestamp: String? = "0",
    @SerializedName("end_timestamp")
    val endTimestamp: String? = "0",
    /** The user kinds it is given to, and the order scenes it can be used in. */
    @SerializedName("provide_type")
    val provideType: List<String>? = null,
    @SerializedName("scene_type")
    val sceneType: List<String>? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uCouponId)
        parcel.writeString(name)
        parcel.writeString(cond)
        parcel.writeString(denomination)
        parcel.writeString(endDate)
        parcel.writeInt(isAvailable)
        parcel.writeString(startTimestamp)
        parcel.writeString(endTimestamp)
        parcel.writeStringList(provideType)
        parcel.writeStringList(sceneType)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Coupon> {
        override fun createFromParcel(parcel: Parcel): Coupon = Coupon(parcel)

        override fun newArray(size: Int): Array<Coupon?> = arrayOfNulls(size)
    }
}
