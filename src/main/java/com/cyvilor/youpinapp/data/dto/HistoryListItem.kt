package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * 历史店铺列表项
 */
data class HistoryListItem(
    @SerializedName("shop_tag")
    val shopTag: String = "",
    @SerializedName("start_delivery_price")
    val startDeliveryPrice: Int = 0,
    @SerializedName("consume_times")
    val consumeTimes: Int = 0,
    @SerializedName("month_sales")
    val monthSales: Int = 0,
    @SerializedName("category_name")
    val categoryName: String = "",
    @SerializedName("distance")
    val distance: String = "",
    @SerializedName("within_range")
    val withinRange: Boolean = false,
    @SerializedName("sub_shop_name")
    val subShopName: String = "",
    @SerializedName("shop_name")
    val shopName: String = "",
    @SerializedName("shop_score")
    val shopScore: Double = 0.0,
    @SerializedName("evaluation")
    val evaluation: String = "",
    @SerializedName("logo_img")
    val logoImg: String = "",
    @SerializedName("delivery_cost")
    val deliveryCost: String = "",
    @SerializedName("has_goods")
    val hasGoods: Boolean = false,
    @SerializedName("delivery_type")
    val deliveryType: String = "",
    @SerializedName("waimai_time")
    val waimaiTime: Int = 0,
    @SerializedName("upin_act")
    val upinAct: Boolean = false,
    @SerializedName("location")
    val location: String = "",
    @SerializedName("id")
    val id: String = "",
    @SerializedName("is_youpin")
    val isYoupin: String = "",
    @SerializedName("need_time")
    val needTime: Int = 0
)
