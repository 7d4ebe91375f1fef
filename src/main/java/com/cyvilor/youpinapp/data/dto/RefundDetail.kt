package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * A refund as the shop handles it: its status, amount, what was asked (reason, note, photos, goods)
 * and the steps so far.
 */
data class RefundDetail(
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("status_name")
    val statusName: String = "",
    @SerializedName("refund_price")
    val refundPrice: String = "0",
    @SerializedName("reason")
    val reason: String = "",
    @SerializedName("content")
    val content: String = "",
    @SerializedName("picture")
    val picture: List<String>? = null,
    @SerializedName("goods")
    val goods: List<OrderGoodsItem>? = null,
    @SerializedName("flow_log")
    val flowLog: List<RefundFlowLogItem>? = null
)
