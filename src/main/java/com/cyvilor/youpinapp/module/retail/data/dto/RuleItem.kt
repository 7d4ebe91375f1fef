/*
 * Carries one rule entry, with its prices held as strings, mapped from snake_case JSON keys; every
 * property defaults to an empty string.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

data class RuleItem(
        @SerializedName("total_price") val totalPrice:String = "",
        @SerializedName("discount_price") val discountPrice: String = "",
        @SerializedName("name") val name:String = "",
        @SerializedName("id") val id: String = ""
)
