/*
 * Describes one goods line read by Gson, with its name, ids, quantity, unit, spec, prices, and
 * discount and activity flags. Every parameter has a default, so Kotlin also generates a
 * no-argument constructor. Keys missing from the JSON then keep these defaults instead of becoming
 * null.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * The amounts are mixed types: linePrice, price and the total prices are Doubles, but oldPrice and
 * originalTotalPrice are strings and must be parsed before arithmetic.
 */
data class ListItem(
    @SerializedName("goods_name")
    val goodsName: String = "",
    @SerializedName("line_price")
    val linePrice: Double = 0.0,
    @SerializedName("original_price")
    val originalPrice: Double = 0.0,
    @SerializedName("gid")
    val gid: String = "",
    @SerializedName("num")
    val num: Int = 0,
    @SerializedName("old_price")
    val oldPrice: String = "",
    @SerializedName("goods_spec")
    val goodsSpec: GoodsSpec? = null,
    @SerializedName("goods_id")
    val goodsId: String = "",
    @SerializedName("upin_activity")
    val upinActivity: Int = 0,
    @SerializedName("goods_unit_num")
    val goodsUnitNum: String = "",
    @SerializedName("goods_discount_type")
    val goodsDiscountType: Int = 0,
    @SerializedName("discount_rate")
    val discountRate: Double = 0.0,
    @SerializedName("picture")
    val picture: String = "",
    @SerializedName("isVip")
    val isVip: Int = 0,
    @SerializedName("is_certainly")
    val isCertainly: String = "",
    @SerializedName("goods_unit")
    val goodsUnit: String = "",
    @SerializedName("goods_total_price")
    val goodsTotalPrice: Double = 0.0,
    @SerializedName("price")
    val price: Double = 0.0,
    @SerializedName("property")
    val property: String = "",
    @SerializedName("goods_type")
    val goodsType: String = "",
    @SerializedName("goods_unit_id")
    val goodsUnitId: String = "",
    @SerializedName("original_total_price")
    val originalTotalPrice: String = "",
    @SerializedName("quick_note")
    val quickNote: String = "",
    // 营销活动类型（U品活动商品为 1）
    @SerializedName("marketing_type")
    val marketingType: Int = 0
)
