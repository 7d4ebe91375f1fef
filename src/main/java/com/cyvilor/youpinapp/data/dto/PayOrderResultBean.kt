package com.cyvilor.youpinapp.data.dto

/**
 * Result of a scan-to-pay order. pay_amount is in fen; createtime is epoch seconds; pay_status is
 * the payment state.
 */
data class PayOrderResultBean(
    val order_id: String = "",
    val pay_amount: String = "",
    val pay_status: Int = 0,
    val code_name: String = "",
    val createtime: String = "",
    val point: Int = 0,
    val fail_reason: String = ""
)
