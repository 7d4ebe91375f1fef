/*
 * Maps a cart response from Gson into cart_list and sellout_list, both holding CartItemBean
 * entries.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Either list is null when absent, so callers must null-check before iterating.
 */
data class CartReturnBean(
        @SerializedName("cart_list")
        val cartList: List<CartItemBean>? = null,
        @SerializedName("sellout_list")
        val selloutList: List<CartItemBean>? = null
)
