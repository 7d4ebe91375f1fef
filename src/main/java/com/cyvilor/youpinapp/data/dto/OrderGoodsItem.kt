/*
 * Holds one goods line of an order as Gson reads it from JSON, with each property bound to a
 * snake_case key through @SerializedName. Every property has a default, so a key missing from the
 * payload leaves an empty string or zero.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Since every constructor parameter has a default, Kotlin also emits a no-argument constructor,
 * which Gson can use so omitted keys keep these defaults. Only goodsUnitNum and finalNum are Int;
 * prices, counts such as numServed and flags such as hasPaid stay strings, so a goodsPrice of
 * "12.50" must be parsed before any arithmetic.
 */
data class OrderGoodsItem(
    @SerializedName("original_price")
    val originalPrice: String = "",
    @SerializedName("active_id")
    val activeId: String = "",
    @SerializedName("goods_price")
    val goodsPrice: String = "",
    @SerializedName("num_retire")
    val numRetire: String = "",
    @SerializedName("upin_activity")
    val upinActivity: String = "",
    @SerializedName("discount")
    val discount: String = "",
    @SerializedName("goods_unit_num")
    val goodsUnitNum: Int = 0,
    @SerializedName("type")
    val type: String = "",
    @SerializedName("single_note")
    val singleNote: String = "",
    @SerializedName("final_num")
    val finalNum: Int = 0,
    @SerializedName("has_print")
    val hasPrint: String = "",
    @SerializedName("points")
    val points: String = "",
    @SerializedName("spec_id")
    val specId: String = "",
    @SerializedName("cat_id")
    val catId: String = "",
    @SerializedName("property")
    val property: String = "",
    @SerializedName("original_total_price")
    val originalTotalPrice: String = "",
    @SerializedName("quick_note")
    val quickNote: String = "",
    @SerializedName("goods_name")
    val goodsName: String = "",
    @SerializedName("create_time")
    val createTime: String = "",
    @SerializedName("goods_id")
    val goodsId: String = "",
    @SerializedName("num_served")
    val numServed: String = "",
    @SerializedName("picture")
    val picture: String = "",
    @SerializedName("has_paid")
    val hasPaid: String = "",
    @SerializedName("goods_number")
    val goodsNumber: String = "",
    @SerializedName("goods_unit")
    val goodsUnit: String = "",
    @SerializedName("goods_total_price")
    val goodsTotalPrice: String = "",
    @SerializedName("goods_spec")
    val goodsSpec: String = "",
    @SerializedName("order_id")
    val orderId: String = "",
    @SerializedName("status")
    val status: String = ""
)
