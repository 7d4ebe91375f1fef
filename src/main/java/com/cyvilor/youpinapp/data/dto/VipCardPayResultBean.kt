package com.cyvilor.youpinapp.data.dto

/**
 * VIP会员充值结果
 */
data class VipCardPayResultBean(
    val balance_change: String = "",
    val balance_give: String = "",
    val balance_result: String = "",
    val create_time_txt: String = "",
    val money: String = "",
    val operator: String = "",
    val order_id: String = "",
    val status: Int = 0,
    var activityInfo: VipCardBeanDepositActivityInfo? = null,
    var gift_coupons: List<VipCardeanGiftCoupon>?=null,
)
