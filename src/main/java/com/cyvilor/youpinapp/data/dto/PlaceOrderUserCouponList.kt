package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * 用户优惠券列表，包含会员优惠券与店铺优惠券
 */
data class PlaceOrderUserCouponList(
        /**会员优惠券*/
        @SerializedName("vip_coupon")
        val vipCoupon: List<PlaceOrderUserCoupon>? = null,
        /**店铺优惠券*/
        @SerializedName("shop_coupon")
        val shopCoupon: List<PlaceOrderUserCoupon>? = null
)
