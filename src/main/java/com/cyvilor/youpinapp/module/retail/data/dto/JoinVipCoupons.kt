package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

/**
 * 入会优惠券.
 *
 * @param couponNum 优惠券数量.
 * @param couponAmount 优惠券金额.
 */
data class JoinVipCoupons(
    @SerializedName("coupon_amount")
    val couponAmount: Int = 0,
    @SerializedName("coupon_num")
    val couponNum: Int = 0
)
