/*
 * An order-tracking entry that Gson fills from JSON keys such as order_status and create_time, and
 * that can be passed between Android components as a Parcelable. Every field is a nullable String.
 * writeToParcel and the Parcel constructor must handle the seven fields in the same order.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 订单跟踪item
 */
data class FlowListItem(
    @SerializedName("order_status")
    val orderStatus: String? = "",

    @SerializedName("operate_type")
    val operateType: String? = "",
    @SerializedName("create_time")
    val createTime: String? = "",
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("operate_id")
    val operateId: String? = "",
    @SerializedName("order_id")
    val orderId: String? = "",
    @SerializedName("status")
    val status: String? = ""
):Parcelable {
    /**
     * Reads the seven strings back in the order writeToParcel wrote them. A null written for a
     * field is read back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Moving or adding a write here without matching the read order in the Parcel constructor
     * would shift every later field into the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderStatus)
        parcel.writeString(operateType)
        parcel.writeString(createTime)
        parcel.writeString(id)
        parcel.writeString(operateId)
        parcel.writeString(orderId)
        parcel.writeString(status)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the CREATOR field to rebuild instances. newArray returns an all-null array
     * of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<FlowListItem> {
        override fun createFromParcel(parcel: Parcel): FlowListItem {
            return FlowListItem(parcel)
        }

        override fun newArray(size: Int): Array<FlowListItem?> {
            return arrayOfNulls(size)
        }
    }
}
