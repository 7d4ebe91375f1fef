package com.cyvilor.youpinapp.data.dto

/**
 * The order being paid, kept (as JSON) while the payment app is open: amount, order id, the
 * payment countdown, shop, platform and the chosen payment type.
 */
data class PaymentParams(
    val orderAmount: String?,
    val orderId: String?,
    val countTime: Long,
    val suid: String?,
    val orderType: Int,
    val payType: Int
)
