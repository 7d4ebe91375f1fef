/*
 * Holds one system notice as Gson parses it, mapping each snake_case JSON key to a property; every
 * parameter has a default, so Kotlin also gives the class a no-arg constructor.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

data class SystemNoticeBean(
        @SerializedName("id") val noticeId: String = "",
        @SerializedName("user_id") val userId: String = "",
        @SerializedName("message_id") val noticeTemplateId: String = "",
        @SerializedName("title") val msgTitle: String = "",
        @SerializedName("text") val msgContent: String = "",
        @SerializedName("detail") val msgContentDetail: String = "",
        @SerializedName("is_jump") val isJump: Int = 0,
        @SerializedName("msg_type") val msgType: Int = 0,
        @SerializedName("jump_url") val url: String = "",
        @SerializedName("status") var msgStatus: Int = 0,
        @SerializedName("created_at") val createdTime: String = "")
