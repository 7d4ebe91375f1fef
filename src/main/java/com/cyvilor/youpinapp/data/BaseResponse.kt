package com.cyvilor.youpinapp.data

import com.google.gson.annotations.JsonAdapter

/**
 * Envelope of every API reply: code 0 is success, any other code carries the failure text in msg.
 */
data class BaseResponse<T>(
    val msg: String = "",
    val success: Boolean = false,
    val code: Int = 0,
    @JsonAdapter(NullableDataAdapterFactory::class)
    val data: T
)
