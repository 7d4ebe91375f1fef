/*
 * Maps one JSON object of paired first and second ids and names, plus distance, location and
 * direction, each kept as a string.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Defaults on every parameter leave any missing key as an empty string.
 */
data class RoadintersItem(
    @SerializedName("second_id")
    val secondId: String = "",
    @SerializedName("first_id")
    val firstId: String = "",
    @SerializedName("distance")
    val distance: String = "",
    @SerializedName("second_name")
    val secondName: String = "",
    @SerializedName("location")
    val location: String = "",
    @SerializedName("first_name")
    val firstName: String = "",
    @SerializedName("direction")
    val direction: String = ""
)
