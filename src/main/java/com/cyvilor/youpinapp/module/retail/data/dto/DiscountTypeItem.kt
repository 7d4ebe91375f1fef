/*
 * Carries a discount type's name and numeric id from JSON and through a Parcel, written and read
 * back in the same order: name, then id.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DiscountTypeItem(
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("id")
    val id: Int = 0
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    /**
     * The order must match the Parcel constructor; a null name is written and read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DiscountTypeItem> {
        override fun createFromParcel(parcel: Parcel): DiscountTypeItem {
            return DiscountTypeItem(parcel)
        }

        override fun newArray(size: Int): Array<DiscountTypeItem?> {
            return arrayOfNulls(size)
        }
    }
}
