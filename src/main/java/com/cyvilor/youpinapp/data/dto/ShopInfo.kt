/*
 * Holds one shop's details as parsed from JSON by Gson, with each property bound to a snake_case
 * key by @SerializedName. Every parameter has a default, so Kotlin emits a no-argument
 * constructor, and keys missing from the payload keep "", 0, false or an empty list.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * The coordinates lat and lng arrive as strings, so callers must parse them before any numeric
 * use. A missing key leaves them empty.
 */
data class ShopInfo(
    @SerializedName("address")
    val address: String = "",
    @SerializedName("lng")
    val lng: String = "",
    @SerializedName("shop_status")
    val shopStatus: String = "",
    @SerializedName("sub_shop_name")
    val subShopName: String = "",
    @SerializedName("nid")
    val nid: String = "",
    @SerializedName("shop_name")
    val shopName: String = "",
    @SerializedName("shop_desc")
    val shopDesc: String = "",
    @SerializedName("content")
    val content: String = "",
    @SerializedName("shop_time_status")
    val shopTimeStatus: Boolean = false,
    @SerializedName("here_status")
    val hereStatus: String = "",
    @SerializedName("logo_img")
    val logoImg: String = "",
    @SerializedName("phone")
    val phone: String = "",
    @SerializedName("wm_status")
    val wmStatus: Int = 0,
    @SerializedName("lat")
    val lat: String = "",
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("id")
    val id: String = "",
    //营业时间
    @SerializedName("shop_time")
    val shopTime: List<String> = emptyList()
)
