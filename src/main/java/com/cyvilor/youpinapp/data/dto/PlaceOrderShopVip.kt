/*
 * Wraps the has_vip flag, which arrives as a string.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class PlaceOrderShopVip(
    @SerializedName("has_vip")
    val hasVip: String = ""
)
