/*
 * Describes one shop on a promotions page, with its promoted goods nested in goodsList, as Gson
 * reads it from JSON.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * isExtend has no SerializedName, so Gson matches it only to a JSON key spelled isExtend, and as a
 * var it can change after parsing.
 */
data class PromotionsList(
    @SerializedName("evaluation")
    val evaluation: String = "",
    @SerializedName("logo_img")
    val logoImg: String = "",
    @SerializedName("start_delivery_price")
    val startDeliveryPrice: String = "",
    @SerializedName("goods_list")
    val goodsList: List<PromotionsItem> = arrayListOf(),
    @SerializedName("distance")
    val distance: String = "",
    @SerializedName("suid")
    val suid: String = "",
    @SerializedName("shop_name")
    val shopName: String = "",
    @SerializedName("time_sort")
    val timeSort: Int = 0,
    @SerializedName("platform")
    val platform: Int = 0,
    var isExtend : Boolean = false
)
