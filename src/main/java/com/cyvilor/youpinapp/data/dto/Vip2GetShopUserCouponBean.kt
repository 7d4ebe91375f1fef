/*
 * Gson maps two lists of VipCardUnclaimedBean, shop and vip coupons, each empty when absent.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class Vip2GetShopUserCouponBean(
    @SerializedName("shop_coupon")
    val shopCoupon: List<VipCardUnclaimedBean> = emptyList(),
    @SerializedName("vip_coupon")
    val vipCoupon: List<VipCardUnclaimedBean> = emptyList()
)
