/*
 * One record as Gson parses it: amount and creation time kept as strings, plus an integer type.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

data class RecordItem(
    @SerializedName("amount")
    val amount: String,
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("create_time")
    val createTime: String
)
