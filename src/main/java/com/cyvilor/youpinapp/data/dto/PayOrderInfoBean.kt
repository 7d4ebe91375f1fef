/*
 * Holds an order id, payment amount and platform, each kept as a string.
 */
package com.cyvilor.youpinapp.data.dto

data class PayOrderInfoBean(
    val order_id: String,
    //支付金额
    val pay_amount: String,
    //支付平台
    val platform: String,
)
