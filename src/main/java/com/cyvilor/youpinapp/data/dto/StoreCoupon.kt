/*
 * Groups a store's shop coupons and vip coupons, both mapped as ShopCoupon lists.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class StoreCoupon(
    @SerializedName("shop_coupon")
    val shopCoupon: List<ShopCoupon>,
    @SerializedName("vip_coupon")
    val vipCoupon: List<ShopCoupon>
)
