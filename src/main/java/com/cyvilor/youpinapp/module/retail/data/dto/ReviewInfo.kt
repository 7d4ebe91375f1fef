/*
 * Carries one review and the shop's reply to it, mapped from snake_case JSON keys through
 * SerializedName.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

/**
 * picture is the only nullable property and the only one with no default, so it must be passed
 * when this is built in Kotlin.
 */
data class ReviewInfo(
        @SerializedName("score") val score:String = "",
        @SerializedName("create_time") val createTime: String = "",
        @SerializedName("reply_time") val replyTime: String = "",
        @SerializedName("shop_reply") val shopReply:String= "",
        @SerializedName("content") val content:String = "",
        @SerializedName("picture") val picture: List<String>?,
        @SerializedName("shop_reply_status") val shopReplyStatus: Int = 0)
