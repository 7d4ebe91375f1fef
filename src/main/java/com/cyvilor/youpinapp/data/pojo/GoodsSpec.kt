/*
 * Describes one goods specification as Gson reads it from JSON by the serialized names, and
 * implements Serializable so it can be passed on as a single Java-serialized object.
 */
package com.cyvilor.youpinapp.data.pojo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * No parameter has a default, so Gson cannot use this constructor and sets the fields directly;
 * keys absent from the JSON leave non-null types null or zero, and inserttime and updatetime,
 * typed Any, take whatever JSON type arrives.
 */
data class GoodsSpec(
    @SerializedName("dayinventory")
    val dayinventory: String,
    @SerializedName("flag")
    val flag: String,
    @SerializedName("goodsid")
    val goodsid: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("inserttime")
    val inserttime: Any,
    @SerializedName("inventory")
    val inventory: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("packageprice")
    val packageprice: Int,
    @SerializedName("portion")
    val portion: String,
    @SerializedName("price")
    val price: Double,
    @SerializedName("status")
    val status: String,
    @SerializedName("supply")
    val supply: String,
    @SerializedName("unit")
    val unit: String,
    @SerializedName("updatetime")
    val updatetime: Any,
    @SerializedName("vip_price")
    val vipPrice: Int
) : Serializable
