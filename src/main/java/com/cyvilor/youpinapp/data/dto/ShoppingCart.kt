/*
 * Carries a cart response: a nullable cart item list and an untyped sold-out list.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class ShoppingCart(
    @SerializedName("cart_list")
    val cartList: List<CartListItem>?,
    @SerializedName("sellout_list")
    val selloutList: List<Any>
)
