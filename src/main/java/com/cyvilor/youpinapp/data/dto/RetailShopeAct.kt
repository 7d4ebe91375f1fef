/*
 * Holds one retail activity read from JSON: its name, id, discount price and total price, with no
 * default values.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class RetailShopeAct(
    @SerializedName("name")
    val name: String,
    @SerializedName("discount_price")
    val discountPrice: Double,
    @SerializedName("id")
    val id: Int,
    @SerializedName("total_price")
    val totalPrice: Double
)
