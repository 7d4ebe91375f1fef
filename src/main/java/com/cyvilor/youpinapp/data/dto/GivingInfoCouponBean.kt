/*
 * Every field has a default, so the class can be built with no arguments.
 */
package com.cyvilor.youpinapp.data.dto

data class GivingInfoCouponBean(
    val coupon_id: Int = 0,
    val name: String = "",
    val num: Int = 0
)
