package com.cyvilor.youpinapp.data

/**
 * Envelope of every API reply: code 0 is success, any other code carries the failure text in msg.
 */
data class BaseResponse<T>(
    val msg: String = "",
    val success: Boolean = false,
    val code: Int = 0,
    val data: T
)
