/*
 * Gson maps a date string and its TimeListItem list; absent fields stay empty.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class SubscribeTime(
    @SerializedName("date")
    val date: String = "",
    @SerializedName("time_list")
    val timeList: MutableList<TimeListItem> = mutableListOf()
)
