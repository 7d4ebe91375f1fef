/*
 * Holds one shop record as parsed from JSON, with each property taking its value from the JSON key
 * named in its SerializedName annotation. Implementing Serializable lets the whole record be
 * written with Java serialization, which succeeds only if the ActivityItem and ListGoodsItem
 * objects in its lists are serializable too.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Coordinates, prices, distance and most flags are kept as strings, so callers must parse them
 * before doing arithmetic. Only activity and goodsList have no default, so a Kotlin caller must
 * pass both, and either may be null. Only cartCount and isExpand are var, so they can be changed
 * after parsing; isExpand has no annotation, so Gson matches it by its own name.
 */
data class ShopItem(
    @SerializedName("month_sales")
    val monthSales: String = "",
    @SerializedName("shop_date")
    val shopDate: String = "",
    @SerializedName("distance")
    val distance: String = "",
    @SerializedName("activity")
    val activity: ArrayList<ActivityItem>?,
    @SerializedName("res_time")
    val resTime: Boolean = false,
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("shop_logo")
    val shopLogo: String = "",
    @SerializedName("uid")
    val uid: String = "",
    @SerializedName("delivery_cost")
    val deliveryCost: String = "",
    @SerializedName("goods_list")
    val goodsList: ArrayList<ListGoodsItem>?,
    @SerializedName("delivery_type")
    val deliveryType: String = "",
    @SerializedName("home_id")
    val homeId: String = "",
    @SerializedName("id")
    val id: String = "",
    @SerializedName("service_range")
    val serviceRange: String = "",
    @SerializedName("is_across_day")
    val isAcrossDay: String = "",
    @SerializedName("lat")
    val lat: String = "",
    @SerializedName("start_delivery_price")
    val startDeliveryPrice: String = "",
    @SerializedName("lng")
    val lng: String = "",
    @SerializedName("is_cmt")
    val isCmt: Int = 0,
    @SerializedName("is_vip")
    val isVip: Int = 0,
    @SerializedName("start_delivery_time")
    val startDeliveryTime: String? = "",
    @SerializedName("shop_name")
    val shopName: String = "",
    @SerializedName("service_start_time")
    val serviceStartTime: String = "",
    @SerializedName("shop_sub_id")
    val shopSubId: String = "",
    @SerializedName("shop_time")
    val shopTime: String = "",
    @SerializedName("logo_img")
    val logoImg: String = "",
    @SerializedName("goods_number")
    val goodsNumber: String = "",
    @SerializedName("has_goods")
    val hasGoods: String = "",
    @SerializedName("service_end_time")
    val serviceEndTime: String = "",
    @SerializedName("need_time")
    val needTime: String = "",
    @SerializedName("cart_num")
    var cartCount: Float = 0f,
    var isExpand: Boolean = false
) : Serializable {
}
