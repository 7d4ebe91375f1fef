/*
 * Holds three amounts, current, total and overage, read by Gson from the JSON keys of the same
 * names.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

data class Reason(
    @SerializedName("current")
    val current: Double = 0.0,
    @SerializedName("total")
    val total: Double = 0.0,
    @SerializedName("overage")
    val overage: Double = 0.0
)
