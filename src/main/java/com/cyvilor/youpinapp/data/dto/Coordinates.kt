/*
 * Carries distance text and several latitude/longitude pairs, read by Gson from snake_case JSON
 * keys as nullable strings.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON stay empty strings.
 */
data class Coordinates(
    @SerializedName("distance")
    val distance: String? = "",
    @SerializedName("distance_desc")
    val distanceDesc: String? = "",
    @SerializedName("lat")
    val lat: String? = "",
    @SerializedName("lng")
    val lng: String? = "",
    @SerializedName("shop_lat")
    val shopLat: String? = "",
    @SerializedName("shop_lng")
    val shopLng: String? = "",
    @SerializedName("wlat")
    val wlat: String? = "",
    @SerializedName("wlng")
    val wlng: String? = ""
)
