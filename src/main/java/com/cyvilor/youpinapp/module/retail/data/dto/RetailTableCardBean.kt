/*
 * Carries one table card record, mapped from snake_case JSON keys through Gson's SerializedName.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Only use has a default, 0, so every other property must be passed when this is built in Kotlin.
 */
data class RetailTableCardBean(
        @SerializedName("board_id")
        val boardId: String,
        @SerializedName("board_num")
        val boardNum: String,
        @SerializedName("status")
        val status: String,
        @SerializedName("suid")
        val suid: String,
        @SerializedName("uid")
        val uid: String,
        @SerializedName("use")
        val use: Int = 0,
        @SerializedName("order_id")
        val orderId: String
)
