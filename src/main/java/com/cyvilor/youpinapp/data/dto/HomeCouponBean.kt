package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * 首页优惠券
 *
 */
data class HomeCouponBean(

    @SerializedName("coupin_id")
    //优惠券id
    val couponId: String = "",

    @SerializedName("suid")
    val shopId: String = "",

    @SerializedName("shop_name")
    val shopName: String = "",

    @SerializedName("shop_logo")
    val shopLogo: String = "",

    //优惠券标识,0普通优惠券1VIP优惠券
    @SerializedName("is_vip")
    val vipFlag: Int = 0,

    // 优惠券面值
    @SerializedName("discount")
    val couponValue: Float = 0F,

    // 优惠券可使用开始时间
    @SerializedName("start_date")
    val startTime: String = "",

    // 优惠券可使用结束时间
    @SerializedName("end_date")
    val endTime: String = "",

    @SerializedName("platform")
    val platform: Int = 0


)
