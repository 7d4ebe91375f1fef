package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/** A refund request: the order, the reason, photos (uploaded urls), a note and the goods refunded. */
data class RefundParams(
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("reason")
    val reason: String,
    @SerializedName("picture")
    val picture: ArrayList<String>,
    @SerializedName("content")
    val content: String,
    @SerializedName("goods")
    val refundGoods: List<OrderGoodsItem>
)
