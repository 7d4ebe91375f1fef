/*
 * Holds one location result: coordinates, a point-of-interest name, and a city and error code and
 * message that default to empty or zero. Equality and hashing cover all six fields.
 */
package com.cyvilor.youpinapp.data.pojo

data class AppLocation(
    val latitude: Double,
    val longitude: Double,
    val poiName: String,
    val city: String = "",
    val errorCode: Int = 0,
    val errorMessage: String = ""
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null or non-AppLocation argument returns false here, so the cast below cannot throw.
        if (javaClass != other?.javaClass) return false

        other as AppLocation

        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        if (poiName != other.poiName) return false
        if (city != other.city) return false
        if (errorCode != other.errorCode) return false
        if (errorMessage != other.errorMessage) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are folded with multiplier 31 in the same order that equals compares them.
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + poiName.hashCode()
        result = 31 * result + city.hashCode()
        result = 31 * result + errorCode
        result = 31 * result + errorMessage.hashCode()
        return result
    }
}
