/*
 * Holds one entry parsed by Gson from the JSON keys named in each annotation; every field,
 * including distance and location, is a String that defaults to empty.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class AoisItem(
    @SerializedName("area")
    val area: String = "",
    @SerializedName("distance")
    val distance: String = "",
    @SerializedName("adcode")
    val adcode: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("location")
    val location: String = "",
    @SerializedName("id")
    val id: String = "",
    @SerializedName("type")
    val type: String = ""
)
