/*
 * Holds a shop's membership details parsed from JSON by Gson, with each property bound to its
 * snake_case key; most values, including balance and points, stay as strings, while the VIP flag
 * is an integer.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class ShopVipDetail(
    @SerializedName("balance")
    val balance: String = "",
    @SerializedName("level")
    val level: String = "",
    @SerializedName("coupon_num")
    val couponNum: String = "",
    @SerializedName("is_vip")
    val isVip: Int = 0,
    @SerializedName("card_name")
    val cardName: String = "",
    @SerializedName("nickname")
    val nickname: String = "",
    @SerializedName("discount")
    val discount: Discount?,
    @SerializedName("vip_id")
    val vipId: String = "",
    @SerializedName("card_id")
    val cardId: String = "",
    @SerializedName("points")
    val points: String = ""
)
