/*
 * Maps one keyword search result from JSON, matched by the SerializedName keys, into string
 * fields, so even price and sales stay as text.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class PlaceOrderSearchKeyword(
    @SerializedName("goods_name")
    val goodsName: String = "",
    @SerializedName("gid")
    val gid: String = "",
    @SerializedName("price")
    val price: String = "",
    @SerializedName("picture")
    val picture: String = "",
    @SerializedName("sales")
    val sales: String = "",
    @SerializedName("cid")
    val cid: String = ""
)
