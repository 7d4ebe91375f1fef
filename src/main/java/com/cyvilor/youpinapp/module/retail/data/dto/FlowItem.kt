/*
 * Holds one status step parsed from JSON: numeric status, display text, creation time and
 * cancellation reason, each empty or zero by default.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

data class FlowItem(@SerializedName("cancel_reason")
               val cancelReason: String = "",
               @SerializedName("create_time")
               val createTime: String = "",
               @SerializedName("status_text")
               val statusText: String = "",
               @SerializedName("status")
               val status: Int = 0)
