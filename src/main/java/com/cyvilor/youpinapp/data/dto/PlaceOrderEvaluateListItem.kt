/*
 * Holds one evaluation entry parsed by Gson from JSON, with each property bound to the snake_case
 * key in its annotation.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor for Gson, and absent
 * keys keep these empty, zero or null values.
 */
data class PlaceOrderEvaluateListItem(
    @SerializedName("reply_time") val replyTime: Int = 0,
    @SerializedName("created_at") val createdAt: String = "",
    @SerializedName("avatar") val avatar: String = "",
    @SerializedName("content") val content: String = "",
    @SerializedName("population") val population: String = "",
    @SerializedName("evaluate_id") val evaluateId: String = "",
    @SerializedName("seat_number") val seatNumber: Int = 0,
    @SerializedName("nick_name") val nickName: String = "",
    @SerializedName("support_goods") val supportGoods: String = "",
    @SerializedName("real_use_time") val realUseTime: String = "",
    @SerializedName("support_rider") val supportRider: String = "",
    @SerializedName("picture") val picture: List<String>? = null
)
