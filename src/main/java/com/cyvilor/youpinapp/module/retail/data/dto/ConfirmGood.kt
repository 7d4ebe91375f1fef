/*
 * Holds one good chosen for order confirmation and passes it between Android components as a
 * Parcelable; the parcel constructor and writeToParcel must handle the seven fields in the same
 * order and types.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ConfirmGood(
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("number")
    val number: Float = 0f,
    @SerializedName("active_type")
    val activeType: Int = 0,
    @SerializedName("activity_id")
    val activityId: String? = null,
    @SerializedName("old_id")
    val oldId: String? = null,
    @SerializedName("spec_id")
    val specId: String? = null,
    @SerializedName("goods_attr")
    val goodsAttr: MutableList<GoodAttr?>? = null
): Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them, so reordering either side corrupts
     * every later field; readString can return null, so id may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(GoodAttr)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeFloat(number)
        parcel.writeInt(activeType)
        parcel.writeString(activityId)
        parcel.writeString(oldId)
        parcel.writeString(specId)
        // A null list is written as a marker that createTypedArrayList turns back into null.
        parcel.writeTypedList(goodsAttr)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConfirmGood> {
        override fun createFromParcel(parcel: Parcel): ConfirmGood {
            return ConfirmGood(parcel)
        }

        override fun newArray(size: Int): Array<ConfirmGood?> {
            return arrayOfNulls(size)
        }
    }
}
