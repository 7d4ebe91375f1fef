/*
 * Maps one reply entry from JSON: a numeric time and its text content.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class ShopReplyItem(
    @SerializedName("time")
    val time: Int = 0,
    @SerializedName("content")
    val content: String = ""
)
