/*
 * Gson model for a street number, with its street, location, direction and distance.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * All five fields are strings, so number and distance are also kept as text.
 */
data class StreetNumber(
        @SerializedName("number")
        val number: String = "",
        @SerializedName("distance")
        val distance: String = "",
        @SerializedName("street")
        val street: String = "",
        @SerializedName("location")
        val location: String = "",
        @SerializedName("direction")
        val direction: String = ""
)
