/*
 * Carries four string values parsed by Gson from snake_case JSON keys; unlike the neighbouring
 * records, none has a default.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

data class OrderTableInfoBean(
    @SerializedName("board_num")
    val boardNum: String,
    @SerializedName("meal_num")
    val mealNum: String,
    @SerializedName("pickup_self")
    val pickupSelf: String,
    @SerializedName("platform")
    val platform: String
) {
}
