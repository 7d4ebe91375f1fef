/*
 * Gson fills baseRate from the JSON key base_rate; unlike the other classes here, it has no
 * default.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class VipCardDiscount(
    @SerializedName("base_rate") val baseRate: String
)
