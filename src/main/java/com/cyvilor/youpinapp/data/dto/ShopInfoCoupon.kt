package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * @Description   优惠券
 */
data class ShopInfoCoupon(
    @SerializedName("cond") val cond: Double = 0.0,
    @SerializedName("denomination") val denomination: String = "",
    @SerializedName("end_date") val endDate: String = "",
    @SerializedName("got_status") val gotStatus: Int = 0,
    @SerializedName("got_status_text") val gotStatusText: String = "",
    @SerializedName("id") val id: String = "",
    @SerializedName("left_num") val leftNum: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("provide_type") val provideType: List<Int> = emptyList(),
    @SerializedName("s_coupon_id") val sCouponId: String = "",
    @SerializedName("scene_type") val sceneType: List<Int> = emptyList(),
    @SerializedName("scope_type") val scopeType: Int = 0,
    @SerializedName("start_date") val startDate: String = "",
    @SerializedName("take_num") val takeNum: String = "",
    @SerializedName("type") val type: String = "",
    @SerializedName("u_coupon_id") val uCouponId: List<String> = emptyList(),
    @SerializedName("user_is_get") val userIsGet: Int = 0,
    @SerializedName("user_coupon_num") val userCouponNum: Int = 0,
    var isChecked: Boolean = false,
)
