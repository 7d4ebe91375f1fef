/*
 * Gson model for a history response: a nullable item list plus a total count.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class Store(
    @SerializedName("history_list")
    val historyList: List<HistoryListItem>?,
    @SerializedName("total")
    val total: Int = 0
)
