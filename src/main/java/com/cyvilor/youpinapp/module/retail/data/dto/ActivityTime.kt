/*
 * Gson-mapped activity window giving start and end as text and as timestamps, plus a status code
 * and its text.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

data class ActivityTime(
    @field:SerializedName("end_time_stamp")
    val endTimeStamp: Long = 0L,
    @field:SerializedName("start_time")
    val startTime: String = "",
    @field:SerializedName("end_time")
    val endTime: String = "",
    @field:SerializedName("start_time_stamp")
    val startTimeStamp: Long = 0L,
    @field:SerializedName("status_text")
    val statusText: String = "",
    @field:SerializedName("status")
    var status: Int = 0
)
