package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * 美食搜索结果
 */
data class HomeFoodReturnBean(
    @SerializedName("shop_list")
    val shopList: List<ShopListItem>?,
    @SerializedName("total")
    val total: Int = 0
)
