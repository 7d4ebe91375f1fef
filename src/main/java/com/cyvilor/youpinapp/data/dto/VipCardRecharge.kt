package com.cyvilor.youpinapp.data.dto

/**
 * VIP会员充值数据
 */
data class VipCardRecharge(
    val codeimg: String = "",
    val money: String = "",
    val order_id: String = "",
    val platform: Int = 0,
    val create_time: Long = 0
)
