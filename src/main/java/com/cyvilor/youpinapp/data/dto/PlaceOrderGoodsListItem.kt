/*
 * Describes a single goods entry from the order goods list, with every field, including prices,
 * rates, stock and flags, kept as a String that Gson fills from the matching snake_case key.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin generates a no-argument constructor, so Gson can
 * build the object with it and any key missing from the JSON leaves that property as an empty
 * string.
 */
data class PlaceOrderGoodsListItem(
    @SerializedName("goods_name")
    val goodsName: String = "",
    @SerializedName("line_price")
    val linePrice: String ="",
    @SerializedName("category_name")
    val categoryName: String ="",
    @SerializedName("gid")
    val gid: String ="",
    @SerializedName("c_rate")
    val cRate: String ="",
    @SerializedName("port_num")
    val portNum: String ="",
    @SerializedName("goods_desc")
    val goodsDesc: String ="",
    @SerializedName("min_sell")
    val minSell: String ="",
    @SerializedName("g_rate")
    val gRate: String ="",
    @SerializedName("estimate_clear")
    val estimateClear: String ="",
    @SerializedName("picture")
    val picture: String ="",
    @SerializedName("sales")
    val sales: String ="",
    @SerializedName("sellout_status")
    val selloutStatus: String ="",
    @SerializedName("is_certainly")
    val isCertainly: String ="",
    @SerializedName("price")
    val price: String ="",
    @SerializedName("goods_type")
    val goodsType: String ="",
    @SerializedName("goods_unit_id")
    val goodsUnitId: String ="",
    @SerializedName("stock")
    val stock: String ="",
    @SerializedName("is_estimate")
    val isEstimate: String ="",
    @SerializedName("cid")
    val cid: String ="",
    @SerializedName("status")
    val status: String ="",
    
)
