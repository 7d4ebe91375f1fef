/*
 * Gson-mapped entry with a checked flag and a title. It also implements Parcelable by hand, so it
 * can be passed through Android Intents or Bundles.
 */
package com.cyvilor.youpinapp.data.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CancelreasonItem(
    @SerializedName("checked")
    val checked: Boolean = false,
    @SerializedName("title")
    val title: String? = ""
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them, with the flag stored as one
     * byte where any nonzero value means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString()
    ) {

    }

    /**
     * This write order must match the Parcel constructor above.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (checked) 1 else 0)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CancelreasonItem> {
        override fun createFromParcel(parcel: Parcel): CancelreasonItem {
            return CancelreasonItem(parcel)
        }

        override fun newArray(size: Int): Array<CancelreasonItem?> {
            return arrayOfNulls(size)
        }
    }
}
