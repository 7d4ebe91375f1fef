/*
 * Carries a user's profile and points fields, defaulting to empty or zero.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Gson maps unentry_integral and decode_mobile onto camelCase properties; only decodeMobile is
 * nullable.
 */
data class UserInfo(
    val avatar: String = "",
    val mobile: String = "",
    val nickname: String = "",
    val uid: Int = 0,
    val jifen_balance: Int = 0,
    val account_num: String = "",
    val jifen_total: Int = 0, //累计获取积分
    @SerializedName("unentry_integral")
    val unentryIntegral: Int = 0, //约可获得积分
    @SerializedName("decode_mobile")
    val decodeMobile: String? = "" //未打码的手机号
)
