/*
 * Carries a gift pack's three integer codes and its list of coupons.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * The coupon list is nullable and has no default, so check it for null before iterating.
 */
data class NewGiftPack(
    @SerializedName("act_type")
    val actType: Int = 0,
    @SerializedName("is_get")
    val isGet: Int = 0,
    @SerializedName("is_pop")
    val isPop: Int = 0,
    @SerializedName("coupon_list")
    val couponList: List<CouponListItem>?
)
