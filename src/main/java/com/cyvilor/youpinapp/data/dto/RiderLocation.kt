/*
 * Holds position data that Gson reads from JSON, with every value, coordinates included, kept as a
 * string.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so any key missing from the JSON leaves its field as an empty
 * string.
 */
data class RiderLocation(
    @SerializedName("distance_desc")
    val distanceDesc: String = "",
    @SerializedName("lng")
    val lng: String = "",
    @SerializedName("distance")
    val distance: String = "",
    @SerializedName("shop_lat")
    val shopLat: String = "",
    @SerializedName("wlng")
    val wlng: String = "",
    @SerializedName("shop_lng")
    val shopLng: String = "",
    @SerializedName("lat")
    val lat: String = "",
    @SerializedName("wlat")
    val wlat: String = ""
)
