/*
 * Carries three distance strings, three latitude and longitude pairs and a type code, filled from
 * JSON through the Gson serialized names and passed between Android components as a Parcelable.
 * The parcel constructor and writeToParcel must list the ten values in the same order.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 *
 * 位置信息.
 */
data class LocationInfo(

    @SerializedName("distance")
    val distance: String? = "",

    @SerializedName("lat")
    val lat: Double,

    @SerializedName("lng")
    val lng: Double,

    @SerializedName("s_distance")
    val sDistance: String? = "",

    @SerializedName("slat")
    val slat: Double,

    @SerializedName("slng")
    val slng: Double,

    @SerializedName("type")
    val type: Int = 0,

    @SerializedName("u_distance")
    val uDistance: String? = "",

    @SerializedName("wlat")
    val wlat: Double,

    @SerializedName("wlng")
    val wlng: Double
) : Parcelable {

    /**
     * Reads a string, two doubles, a string, two doubles, an int, a string and two doubles,
     * mirroring writeToParcel exactly; moving one read shifts every later value into the wrong
     * property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readDouble(),
        parcel.readDouble()
    )

    /**
     * A new property needs a write here and a read at the same position in the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(distance)
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
        parcel.writeString(sDistance)
        parcel.writeDouble(slat)
        parcel.writeDouble(slng)
        parcel.writeInt(type)
        parcel.writeString(uDistance)
        parcel.writeDouble(wlat)
        parcel.writeDouble(wlng)
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocationInfo> {
        override fun createFromParcel(parcel: Parcel): LocationInfo {
            return LocationInfo(parcel)
        }

        /**
         * Returns an array with every slot null, for Android to fill when it unparcels a list.
         */
        override fun newArray(size: Int): Array<LocationInfo?> {
            return arrayOfNulls(size)
        }
    }
}
