/*
 * Holds one coupon-like record parsed by Gson, with each JSON key mapped to a camelCase property
 * and defaults of zero or empty for anything absent.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Since every parameter has a default, Kotlin also generates a no-argument constructor that Gson
 * can use. show is the only mutable property and has no annotation, so Gson matches it by its
 * field name.
 */
data class NormalItem(
    @SerializedName("amount")
    val amount: Int = 0,
    @SerializedName("time_type")
    val timeType: Int = 0,
    @SerializedName("limitflag")
    val limitflag: String = "",
    @SerializedName("end_time")
    val endTime: String = "",
    @SerializedName("remark")
    val remark: String = "",
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("start_time")
    val startTime: String = "",
    @SerializedName("use_type")
    val useType: String = "",
    @SerializedName("coupon_id")
    val couponId: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("coupon_no")
    val couponNo: String = "",
    @SerializedName("validity")
    val validity: String = "",
    @SerializedName("consumeamount")
    val consumeamount: Int = 0,
    @SerializedName("status")
    val status: Int = 0,
    var show: Boolean = false
)
