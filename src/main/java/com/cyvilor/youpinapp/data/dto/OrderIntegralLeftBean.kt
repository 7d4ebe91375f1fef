package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * 描述  积分订单完成响应
 */
data class OrderIntegralLeftBean(
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("remark")
    val remark: String = "",
    @SerializedName("cmt_jifen_balance")
    val leftIntegralValue: String = "",
    @SerializedName("user_jifen")
    val costIntegralValue: String = "",
    @SerializedName("convert_code")
    val convertCode: String = "",
    @SerializedName("order_id")
    val orderId: String = ""
) {
}
