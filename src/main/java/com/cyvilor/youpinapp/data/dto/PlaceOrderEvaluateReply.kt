/*
 * Gson-mapped reply record: an integer time plus three strings.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin emits a no-argument constructor.
 */
data class PlaceOrderEvaluateReply constructor(
    @SerializedName("time")
    val time: Int = 0,
    @SerializedName("reply_ps")
    val replyPs: String = "",
    @SerializedName("content")
    val content: String = "",
    @SerializedName("picture")
    val picture: String = ""
)
