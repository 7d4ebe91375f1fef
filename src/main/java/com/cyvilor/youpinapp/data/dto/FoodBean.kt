/*
 * Maps one goods record from JSON into an immutable Kotlin value, with Gson reading each
 * snake_case key into the property named by its @SerializedName annotation.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; Gson uses it,
 * leaving any key missing from the JSON at its default of an empty string, 0f or 0. Most values,
 * including sales and stock, arrive as strings, while price and linePrice are Float and similar,
 * minSell and isSpec are Int.
 */
data class FoodBean(
    @SerializedName("category_name") val categoryName: String = "",
    @SerializedName("gid") val goodId: String = "",
    @SerializedName("g_rate") val gRate: String = "",
    @SerializedName("estimate_clear") val estimateClear: String = "",
    @SerializedName("sales") val sales: String = "",
    @SerializedName("price") val price: Float = 0f,
    @SerializedName("is_hot") val isHot: String = "",
    @SerializedName("goods_unit_id") val goodsUnitId: String = "",
    @SerializedName("stock") val stock: String = "",
    @SerializedName("hot_show_sort") val hotShowSort: String = "",
    @SerializedName("goods_name") val goodsName: String = "",
    @SerializedName("line_price") val linePrice: Float = 0f,
    @SerializedName("similar") val similar: Int = 0,
    @SerializedName("c_rate") val cRate: String = "",
    @SerializedName("port_num") val portNum: String = "",
    @SerializedName("goods_desc") val goodsDesc: String = "",
    @SerializedName("min_sell") val minSell: Int = 0,
    @SerializedName("is_spec") val isSpec: Int = 0,
    @SerializedName("show_sort") val showSort: String = "",
    @SerializedName("picture") val picture: String = "",
    @SerializedName("sellout_status") val selloutStatus: String = "",
    @SerializedName("is_certainly") val isCertainly: String = "",
    @SerializedName("goods_type") val goodsType: String = "",
    @SerializedName("is_estimate") val isEstimate: String = "",
    @SerializedName("cid") val cid: String = "",
    @SerializedName("status") val status: String = ""
)
