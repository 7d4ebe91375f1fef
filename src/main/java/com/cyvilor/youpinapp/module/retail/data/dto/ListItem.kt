package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

/**
 * 商品列表项
 */
data class ListItem(
    @SerializedName("goods_name")
    val goodsName: String = "",
    @SerializedName("checked")
    val checked: Boolean = false,
    @SerializedName("goods_id")
    val goodsId: String = "",
    @SerializedName("picture")
    val picture: String = ""
)
