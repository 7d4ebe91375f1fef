/*
 * Carries one order-placement goods response, mapping each snake_case JSON key onto a Kotlin
 * property through Gson's SerializedName.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Only cateGoods is nullable; activity defaults to PlaceOrderRules with rules set to null.
 */
data class PlaceOrderGoodList (
    @SerializedName("shop_info")
    val shopInfo: PlaceOrderShopInfo,
    @SerializedName("first_access")
    val firstAccess: Int = 0,
    @SerializedName("shop_waimai")
    val shopWaimai: ShopWaimai,

    @SerializedName("has_unfinish")
    val hasUnfinish: Boolean = false,
    @SerializedName("cate_goods")
    val cateGoods: List<CateGoodsItem>?,
    @SerializedName("discount_rule")
    val discountRule: String = "",
    @SerializedName("has_certainly")
    val hasCertainly: Int = 0,
    @SerializedName("activity")
    val activity: PlaceOrderRules = PlaceOrderRules(rules = null)
)
