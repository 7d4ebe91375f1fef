package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/** One step of a refund's progress: what happened and when. */
data class RefundFlowLogItem(
    @SerializedName("status_name")
    val statusName: String = "",
    @SerializedName("content")
    val content: String = "",
    @SerializedName("createtime")
    val createTime: String = ""
)
