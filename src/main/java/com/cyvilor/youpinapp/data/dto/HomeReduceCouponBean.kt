/*
 * Holds one coupon entry decoded by Gson, where each @SerializedName maps a JSON key onto a
 * differently named property, such as a_integral onto couponValue. Every constructor parameter has
 * a default, so Kotlin emits a no-argument constructor, and JSON keys that are absent keep those
 * defaults.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class HomeReduceCouponBean(
    @SerializedName("coupon_type")
    val couponType: Int = 0,
    @SerializedName("id")
    val couponId: String = "",
    @SerializedName("suid")
    val shopId: String? = "",
    @SerializedName("shop_logo")
    val shopLogo: String? = "",
    @SerializedName("platform")
    val platform: Int = 0,
    @SerializedName("a_integral")
    val couponValue: Float = 0f,
    @SerializedName("channel_name")
    val useChannel: String = "",//使用渠道
    @SerializedName("name")
    val couponName: String = "",
    @SerializedName("user_limit")
    val useLimit: String = "",//使用限制
    @SerializedName("start_time")
    val startTime: Long = 0L,
    @SerializedName("end_time")
    val endTime: Long = 0L,
    @SerializedName("jump_url")
    val jumpUrl: String? = ""
)
