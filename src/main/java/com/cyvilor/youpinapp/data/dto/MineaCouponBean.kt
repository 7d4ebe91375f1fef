/*
 * Holds usable and unusable coupon lists plus a total, all defaulting to empty.
 */
package com.cyvilor.youpinapp.data.dto

data class MineaCouponBean(
    val coupons: List<MineaCouponBeanData> = emptyList(),
    val total: MineaCouponBeanTotal = MineaCouponBeanTotal(),
    val unavalible_coupons: List<MineaCouponBeanData> = emptyList()
)
