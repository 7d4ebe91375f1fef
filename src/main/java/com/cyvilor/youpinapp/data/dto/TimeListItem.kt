/*
 * Gson maps one time entry; all its fields are strings.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class TimeListItem(
    @SerializedName("time")
    val time: String = "",
    @SerializedName("timestamp")
    val timestamp: String = "",
    @SerializedName("delivery_cost")
    val deliveryCost: String? = "0",
    @SerializedName("subscribe_time_id")
    val subscribeTimeId: String = "",
)
