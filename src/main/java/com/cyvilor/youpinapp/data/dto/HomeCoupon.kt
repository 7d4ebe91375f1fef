/*
 * Holds one coupon shown on the home screen, with Gson filling each field from its snake_case JSON
 * key. Dates and face value are kept as strings, and counts as integers.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Unlike HomeAdvertBean, it does not implement Serializable, so it cannot go into an Intent as a
 * Serializable extra. status is the only var, so it is the one field that can change after
 * parsing.
 */
data class HomeCoupon(
    // 结束时间
    @SerializedName("end_date")
    val endDate: String = "",
    // 券发放总量
    @SerializedName("provide_num")
    val provideNum: Int = 0,
    // 售卖商家id
    @SerializedName("suid")
    val suid: String = "",
    // 优惠券适用商家
    @SerializedName("shop_name")
    val shopName: String = "",
    // 优惠券面额
    @SerializedName("denomination")
    val denomination: String = "",
    @SerializedName("logo_img")
    // 优惠券logo_img
    val logoImg: String = "",
    // 使用条件
    @SerializedName("condition")
    val condition: String? = "",
    // 优惠券名称
    @SerializedName("name")
    val name: String = "",
    // 优惠券id
    @SerializedName("id")
    val id: String = "",
    @SerializedName("plat")
    val plat: String = "",
    @SerializedName("left_num")
    val leftNum: Int = 0,
    // 开始日期
    @SerializedName("start_date")
    val startDate: String = "",
    @SerializedName("status")
    var status: Int = 0
)
