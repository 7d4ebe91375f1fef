/*
 * Gson fills goodId from the JSON key id and goodsName from goods_name.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class RetailPlaceOrderSearchKeyword(
    @SerializedName("id") val goodId: String = "",
    @SerializedName("goods_name") val goodsName: String = ""
)
