/*
 * Carries computed totals and discount figures; the integer result and new-customer flag default
 * to zero and false.
 */
package com.cyvilor.youpinapp.data.pojo

data class CalculateResult(
    val totalPrice: Float,
    val originTotalPrice: Float,
    val packingTotalPrice: Float,
    val completeDiscount: Float,
    val nextDiscountDifference: Float,
    val nextDiscount: Float,
    val inteResult: Int = 0,
    val hadNewCustomerDiscount: Boolean = false
)
