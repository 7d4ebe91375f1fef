/*
 * Carries a computed total price, original total, packing total and discount flag.
 */
package com.cyvilor.youpinapp.data.pojo

data class CalculateMedianResult(
    val totalPrice: Float,
    val originTotalPrice: Float,
    val packingTotalPrice: Float,
    val discount: Boolean
)
