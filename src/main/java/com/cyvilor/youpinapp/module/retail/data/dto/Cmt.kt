package com.cyvilor.youpinapp.module.retail.data.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The store's points (积分) rule: is_open 1 shows the points entry; rule_price is the money that
 * earns one point.
 */
data class Cmt(
    @SerializedName("is_open")
    val isOpen: Int = 0,
    @SerializedName("rule_price")
    val rulePrice: Float = 0f
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readFloat())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(isOpen)
        parcel.writeFloat(rulePrice)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Cmt> {
        override fun createFromParcel(parcel: Parcel): Cmt = Cmt(parcel)
        override fun newArray(size: Int): Array<Cmt?> = arrayOfNulls(size)
    }
}
