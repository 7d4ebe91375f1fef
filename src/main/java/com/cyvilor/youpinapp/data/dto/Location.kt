/*
 * Holds a longitude and latitude pair read by Gson, with equality and hashing both defined over
 * the two coordinates.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * 经纬度位置信息
 * */
data class Location(
    @SerializedName("lng")
    val lng: Double = 0.0,
    @SerializedName("lat")
    val lat: Double = 0.0
) {
    // Compares coordinates with plain numeric equality rather than Double.compare
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so a subclass instance never equals a Location.
        if (javaClass != other?.javaClass) return false

        other as Location

        // Compares primitive Doubles, so NaN coordinates make distinct instances unequal.
        if (lng != other.lng) return false
        return lat == other.lat
    }

    override fun hashCode(): Int {
        var result = lng.hashCode()
        // Multiplying by 31 makes the order matter, so (1,2) and (2,1) usually hash differently.
        result = 31 * result + lat.hashCode()
        return result
    }
}
