package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * 首页积分优惠券
 *
 */
data class HomeIntegralCouponBean(

    @SerializedName("coupon_type")
    val couponType: Int = 0,

    //优惠券id
    @SerializedName("id")
    val couponId: String = "",

    @SerializedName("suid")
    val shopId: String? = "",

    @SerializedName("shop_logo")
    val shopLogo: String? = "",

    @SerializedName("platform")
    val platform: Int = 0,

    // 优惠券面值
    @SerializedName("a_integral_total")
    val couponValue: Float = 0.0f,

    @SerializedName("channel_name")
    val useChannel: String = "",

    @SerializedName("name")
    val couponName: String = "",

    @SerializedName("user_limit")
    val useLimit: String = "",

    // 优惠券可使用开始时间,时间戳
    @SerializedName("start_time")
    val startTime: Long = 0L,

    // 优惠券可使用结束时间,时间戳
    @SerializedName("end_time")
    val endTime: Long = 0L,

    @SerializedName("jump_url")
    val jumpUrl: String? = ""


)
