/*
 * Holds the reply to an order confirmation as read-only properties that Gson fills from the
 * annotated keys. Any key missing from the JSON keeps its empty or zero default.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

data class RetailConfirmOrderResponse(
    @SerializedName("platform")
    val platform: Int = 0,
    @SerializedName("order_id")
    val orderId: String = "",
    @SerializedName("payment")
    val payment: String = "",
    @SerializedName("remaining_paytime")
    val remainingPaytime: String = "",
    @SerializedName("jf_order_id")
    val jfOrderId: String = "",
    @SerializedName("pay_finish")
    val payFinish: Int = 0
)
