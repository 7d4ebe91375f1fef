/*
 * Gson-mapped record of three strings; each defaults to empty, so Kotlin also generates a
 * no-argument constructor.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class ApplyReturnInfo(
    @SerializedName("created_time")
    val createdTime: String = "",
    @SerializedName("remark")
    val remark: String = "",
    @SerializedName("status_name")
    val statusName: String = ""
)
