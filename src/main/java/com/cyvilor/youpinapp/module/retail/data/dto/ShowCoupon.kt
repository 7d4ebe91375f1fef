/*
 * Holds coupon lists grouped under "shop" and "vip"; either may be null.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

data class ShowCoupon(
    @SerializedName("shop")
    val shop: List<CouponItem>?,
    @SerializedName("vip")
    val vip: List<CouponItem>?
)
