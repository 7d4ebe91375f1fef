/*
 * One refunded goods entry as Gson parses it: name, refund number, price kept as text and picture,
 * all strings defaulting to empty.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

data class RefundInfoItem(
    @SerializedName("goods_name")
    val goodsName: String = "",
    @SerializedName("refund_number")
    val refundNumber: String = "",
    @SerializedName("refund_price")
    val refundPrice: String = "",
    @SerializedName("picture")
    val picture: String = ""
)
