/*
 * Holds one coupon entry as Gson maps it from JSON: times, amount, name and shop, plus integer
 * type and platform codes.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Non-null fields default to empty strings or zero, so an entry missing a key still yields usable
 * values; times and amount are kept as raw strings and are not parsed here.
 */
data class CouponListItem(
    @SerializedName("start_time") val startTime: String = "",
    @SerializedName("amount") val amount: String = "",
    @SerializedName("a_integral_total") val aIntegralTotal: Int = 0,
    @SerializedName("platform_type") val platformType: Int = 0,
    @SerializedName("valid_type") val validType: String = "",
    @SerializedName("channel") val channel: String = "",
    @SerializedName("end_time") val endTime: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("a_integral") val aIntegral: String = "",
    @SerializedName("id") val id: String = "",
    @SerializedName("type") val type: Int = 0,
    @SerializedName("platform") val platform: String = "",
    @SerializedName("shop_id") val shopId: String = "",
    @SerializedName("sub_name") val subName: String = "",
    @SerializedName("coupon_type_name") val couponTypeName: String = ""
)
