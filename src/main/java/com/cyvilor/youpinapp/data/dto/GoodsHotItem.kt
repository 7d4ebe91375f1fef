/*
 * Gson maps JSON keys to these properties through @SerializedName, so goodsName reads goods_name.
 * The other properties keep their JSON spelling.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class GoodsHotItem(
    @SerializedName("goods_name")
    val goodsName: String = "",
    @SerializedName("gid")
    val gid: String = "",
    @SerializedName("price")
    val price: String = "",
    @SerializedName("picture")
    val picture: String = "",
    @SerializedName("sales")
    val sales: Int = 0,
    @SerializedName("cid")
    val cid: String = ""
)
