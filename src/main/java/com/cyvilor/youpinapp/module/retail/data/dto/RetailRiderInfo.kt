/*
 * Holds rider details that Gson fills from the JSON keys named in @SerializedName.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

/**
 * useTime is the only Int; all the other fields are strings.
 */
data class RetailRiderInfo(
    @SerializedName("rider_type")
    val riderType: String = "",
    @SerializedName("use_time")
    val useTime: Int = 0,
    @SerializedName("rider_name")
    val riderName: String = "",
    @SerializedName("arrived_time")
    val arrivedTime: String = "",
    @SerializedName("rider_type_name")
    val riderTypeName: String = ""
)
