/*
 * Carries the details of one refund as Gson parses them from JSON, with each property bound to its
 * snake_case key through @SerializedName.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

/**
 * The image, refund info and flow lists are nullable, so callers must check them. The refund
 * amounts arrive as strings, except the delivery cost, which is a Float.
 */
data class RetailRefundDetail(
    @SerializedName("refund_packing_charges")
    val refundPackingCharges: String = "",
    @SerializedName("img")
    val img: List<String>?,
    @SerializedName("channel_common")
    val channelCommon: String = "",
    @SerializedName("refund_info")
    val refundInfo: List<RefundInfoItem>?,
    @SerializedName("refund_delivery_cost")
    val refundDeliveryCost: Float = 0.0F,
    @SerializedName("status_text")
    val statusText: String = "",
    @SerializedName("flow_list")
    val flowList: List<FlowItem>?,
    @SerializedName("order_id")
    val orderId: String = "",
    @SerializedName("channel_vip")
    val channelVip: String = "",
    @SerializedName("refund_price")
    val refundPrice: String = "",
    @SerializedName("status")
    val status: String = ""
)
