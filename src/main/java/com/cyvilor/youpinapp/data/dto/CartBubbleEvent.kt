/*
 * Immutable data holder for shop id, order type and a Float cart count.
 */
package com.cyvilor.youpinapp.data.dto

data class CartBubbleEvent(
    val placeOrderType:  Int,
    val shopId:  String,
    val cartCount:  Float
)
