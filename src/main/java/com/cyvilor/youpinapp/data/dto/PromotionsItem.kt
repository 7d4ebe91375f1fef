/*
 * Describes one promoted product as Gson reads it from JSON, with prices, stock and ids all kept
 * as strings rather than numbers.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * The JSON key id lands in gid, and note is typed List<Any>, so its elements keep whatever types
 * Gson picks for untyped JSON.
 */
data class PromotionsItem(
    @SerializedName("goods_name")
    val goodsName: String = "",
    @SerializedName("line_price")
    val linePrice: String = "",
    @SerializedName("id")
    val gid: String = "",
    @SerializedName("category_name")
    val categoryName: String = "",
    @SerializedName("upin_activity")
    val upinActivity: String = "",
    @SerializedName("goods_desc")
    val goodsDesc: String = "",
    @SerializedName("suid")
    val suid: String = "",
    @SerializedName("picture")
    val picture: String = "",
    @SerializedName("spec_id")
    val specId: String = "",
    @SerializedName("price")
    val price: String = "",
    @SerializedName("stock")
    val stock: String = "",
    @SerializedName("cid")
    val cid: String = "",
    @SerializedName("note")
    val note: List<Any>? = null
)
