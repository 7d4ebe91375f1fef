package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Shop list item
 */
data class ShopListItem(
    @SerializedName("shop_date") val shopDate: String = "",
    @SerializedName("category_name") val categoryName: String = "",
    @SerializedName("month_sales") val monthSales: Int = 0,
    @SerializedName("distance") val distance: String = "",
    @SerializedName("sub_shop_name") val subShopName: String = "",
    @SerializedName("sumSimilar") val sumSimilar: Int = 0,
    @SerializedName("is_waimai") val isWaimai: Int = 0,
    @SerializedName("is_retail") val isRetail: Int = 0,
    @SerializedName("shop_score") val shopScore: Double = 0.0,
    @SerializedName("shopSimilar") val shopSimilar: Int = 0,
    @SerializedName("evaluation") val evaluation: String = "",
    @SerializedName("uid") val uid: String = "",
    @SerializedName("goods_list") val goodsList: List<FoodBean>?,
    @SerializedName("delivery_cost") val deliveryCost: String = "",
    @SerializedName("goodsSimilar") val goodsSimilar: Int = 0,
    @SerializedName("delivery_type") val deliveryType: String = "",
    @SerializedName("id") val shopId: String = "",
    @SerializedName("cm_home") val cmHome: String = "",
    @SerializedName("start_delivery_price") val startDeliveryPrice: Int = 0,
    @SerializedName("address") val address: String = "",
    @SerializedName("is_store") val isStore: Int = 0,
    @SerializedName("within_range") val withinRange: Boolean = false,
    @SerializedName("shop_name") val shopName: String = "",
    @SerializedName("shop_time") val shopTime: String = "",
    @SerializedName("logo_img") val logoImg: String = "",
    @SerializedName("shop_business") val shopBusiness: Int = 0,
    @SerializedName("district") val district: String = "",
    @SerializedName("location") val location: Location,
    @SerializedName("category") val category: String = "",
    val rules: List<RuleBean>?,
    var isExpand: Boolean = false
)
