/*
 * Holds one user address and passes it between Android components through Parcelable. Its nine
 * nullable strings are written and read in one fixed order.
 */
package com.cyvilor.youpinapp.data.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** A delivery address of the user (user/get_address). */
data class Address(
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("user_name")
    val userName: String? = "",
    @SerializedName("mobile")
    val mobile: String? = "",
    @SerializedName("provinces")
    val provinces: String? = "",
    @SerializedName("address")
    val address: String? = "",
    @SerializedName("label_address")
    val labelAddress: String? = "",
    @SerializedName("address_label")
    val addressLabel: String? = "",
    @SerializedName("lat")
    val lat: String? = "",
    @SerializedName("lng")
    val lng: String? = ""
) : Parcelable {

    /**
     * The strings are read back in exactly the order writeToParcel writes them. A new field has to
     * go in the same place in both methods, or values shift into the wrong properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * A null property is written as a null string and comes back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(userName)
        parcel.writeString(mobile)
        parcel.writeString(provinces)
        parcel.writeString(address)
        parcel.writeString(labelAddress)
        parcel.writeString(addressLabel)
        parcel.writeString(lat)
        parcel.writeString(lng)
    }

    /**
     * 0 says the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field Android looks up.
     * newArray returns an array of nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel): Address = Address(parcel)

        override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
    }
}
