/*
 * Holds rider location data that Gson fills from the JSON keys named in @SerializedName.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

/**
 * All eight fields are strings, including the coordinates and distances, so they must be parsed
 * before any numeric use.
 */
data class RetailRiderLocation(
    @SerializedName("lng")
    val lng: String = "",
    @SerializedName("distance")
    val distance: String = "",
    @SerializedName("s_distance")
    val sDistance: String = "",
    @SerializedName("wlng")
    val wlng: String = "",
    @SerializedName("lat")
    val lat: String = "",
    @SerializedName("wlat")
    val wlat: String = "",
    @SerializedName("slat")
    val slat: String = "",
    @SerializedName("slng")
    val slng: String = ""
)
