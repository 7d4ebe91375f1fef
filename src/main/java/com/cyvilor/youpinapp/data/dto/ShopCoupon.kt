/*
 * Describes one shop coupon as parsed from JSON, with its dates, its threshold and face amounts as
 * Floats, and its scene and provide codes as Int lists.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Because provideType has no default, there is no no-argument constructor, so when Gson builds
 * this, absent keys give null or zero instead of the defaults shown. gotStatus is the only var, so
 * the got state can be changed after parsing.
 */
data class ShopCoupon(
    @SerializedName("end_date")
    val endDate: String? = "",
    @SerializedName("is_take")
    val isTake: Int? = 0,
    @SerializedName("cond")
    val cond: Float? = 0f,
    @SerializedName("type")
    val type: String? = "",
    @SerializedName("u_coupon_id")
    val uCouponId: String? = "",
    @SerializedName("scene_type")
    val sceneType: List<Int>? = null,
    @SerializedName("denomination")
    val denomination: Float? = 0f,//面值
    @SerializedName("provide_type")//领取方式[可空]
    val provideType: List<Int>?,
    @SerializedName("user_is_get")
    val userIsGet: Int? = 0,//用户是否可领取
    @SerializedName("s_coupon_id")
    val sCouponId: String? = "",
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("user_use_total_coupon_num")
    val userUseTotalCouponNum: Int = 0,
    @SerializedName("take_num")
    val takeNum: String? = "",
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("got_status")
    var gotStatus: Int? = 0,
    @SerializedName("user_unuse_total_coupon_num")
    val userUnuseTotalCouponNum: Int = 0,
    @SerializedName("start_date")
    val startDate: String? = "",
)
