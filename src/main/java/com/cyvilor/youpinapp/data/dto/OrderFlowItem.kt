/*
 * Holds one step of an order's flow as seven nullable strings, filled from JSON by Gson through
 * the serialized names and passed between Android components as a Parcelable. The parcel
 * constructor and writeToParcel must use the same field order, because a parcel stores values by
 * position, not by name.
 */
package com.cyvilor.youpinapp.data.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OrderFlowItem(
    @SerializedName("order_status") val orderStatus: String? = "",
    @SerializedName("operate_type") val operateType: String? = "",
    @SerializedName("create_time") val createTime: String? = "",
    @SerializedName("status_name") val statusName: String? = "",
    @SerializedName("id") val id: String? = "",
    @SerializedName("operate_id") val operateId: String? = "",
    @SerializedName("order_id") val orderId: String? = ""
) : Parcelable {
    /**
     * readString may return null, which these nullable fields accept, so a field written as null
     * comes back as null rather than the empty default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderStatus)
        parcel.writeString(operateType)
        parcel.writeString(createTime)
        parcel.writeString(statusName)
        parcel.writeString(id)
        parcel.writeString(operateId)
        parcel.writeString(orderId)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * The object must be named CREATOR so the framework can find it when it rebuilds instances
     * from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<OrderFlowItem> {
        override fun createFromParcel(parcel: Parcel): OrderFlowItem {
            return OrderFlowItem(parcel)
        }

        override fun newArray(size: Int): Array<OrderFlowItem?> {
            return arrayOfNulls(size)
        }
    }


}
