/*
 * Holds the shop and order details read by Gson from a JSON response, with each property bound to
 * its @SerializedName key rather than its Kotlin name. The goods lists, rules and opening-time
 * lists are nullable, while imgs and location are declared non-null. Most scalar fields default to
 * an empty string or zero. Some flags are Int codes while isTangshi and hereStatus are Strings, so
 * check each field's type before comparing it.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * The properties without defaults (goodsHot, rules, goodsList, imgs, location, shopTime and
 * shopTimeWaimai) must be passed whenever this is built from Kotlin. Some keys differ from their
 * property names, such as in_range for isRange and cm_inte_rule_price for cmIntegralRulePrice, so
 * search by JSON key when tracing a field.
 */
data class PlaceOrderDetail(
    @SerializedName("goods_hot")
    val goodsHot: List<GoodsHotItem>?,
    @SerializedName("category_name")
    val categoryName: String = "",
    @SerializedName("month_sales")
    val monthSales: Int = 0,
    @SerializedName("distance")
    val distance: Double = 0.0,
    @SerializedName("sub_shop_name") val subShopName: String = "",
    @SerializedName("waimai_discount_rule")
    val waimaiDiscountRule: String = "",
    @SerializedName("rules")
    val rules: List<RulesItem>?,
    @SerializedName("is_waimai")
    val isWaimai: Int = 0,
    @SerializedName("self_mention")
    val selfMention: String = "",
    @SerializedName("vip_price_rule")
    val vipPriceRule: String = "",
    @SerializedName("is_collection")
    val isCollection: Int = 0,
    @SerializedName("flow_source")
    val flowSource: Int = 0,
    @SerializedName("content")
    val content: String = "",
    @SerializedName("here_status")
    val hereStatus: String = "",
    @SerializedName("delivery_cost")
    val deliveryCost: String = "",
    @SerializedName("goods_list")
    val goodsList: List<PlaceOrderGoodsListItem>?,
    @SerializedName("delivery_type")
    val deliveryType: String = "",
    @SerializedName("vip_discount_rule")
    val vipDiscountRule: String = "",
    @SerializedName("imgs")
    val imgs: Imgs,
    @SerializedName("start_delivery_price")
    val startDeliveryPrice: String = "",
    @SerializedName("address")
    val address: String = "",
    @SerializedName("is_store")
    val isStore: Int = 0,
    @SerializedName("shop_name")
    val shopName: String = "",
    @SerializedName("logo_img")
    val logoImg: String = "",
    @SerializedName("wx_logo")
    val wxLogo: String = "",
    @SerializedName("tangshi_discount_rule")
    val tangshiDiscountRule: String = "",
    @SerializedName("phone")
    val phone: String = "",
    @SerializedName("district")
    val district: String = "",
    @SerializedName("location")
    val location: Location,
    @SerializedName("category")
    val category: String = "",
    @SerializedName("is_tangshi")
    val isTangshi: String = "",
    @SerializedName("delivery_time")
    val deliveryTime: String = "",
    @SerializedName("shop_is_cmt")
    val shopIsCmt: Int = 0,
    @SerializedName("cm_inte_rule_price")
    val cmIntegralRulePrice: Float = 0f,
    @SerializedName("shop_business")
    val shopBusiness: Int = 0,
    @SerializedName("shop_time")
    val shopTime: List<String>?,
    @SerializedName("in_range")
    val isRange: Int = 0,
    @SerializedName("shop_business_waimai")
    val shopBusinessWaimai: Int = 0,
    @SerializedName("shop_time_waimai")
    val shopTimeWaimai: List<String>?,
    @SerializedName("shop_date_waimai")
    val shopDateWaimai: String = "",
    @SerializedName("shop_date")
    val shopDate: String = ""
) {
    // These are Int codes 1 and 2, but deliveryType is held as a String. Comparing it with them
    // needs a conversion such as toIntOrNull first, and a blank or non-numeric value then matches
    // neither code.
    companion object {
        const val DELIVERY_SHOP = 1
        const val DELIVERY_TRIUM = 2
    }
}
