/*
 * Maps one product record from JSON, holding names, codes, ids and several price figures, each
 * read by Gson from its own snake_case key.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so absent keys fall back to empty strings or zero; every price
 * field is Int, so those keys must hold whole numbers, while finalDiscount is a String.
 */
data class ProductsItem(
    @SerializedName("goods_name")
    val goodsName: String = "",
    @SerializedName("cashier_id")
    val cashierId: String = "",
    @SerializedName("active_price")
    val activePrice: Int = 0,
    @SerializedName("active_type")
    val activeType: String = "",
    @SerializedName("discount_price")
    val discountPrice: Int = 0,
    @SerializedName("goods_code")
    val goodsCode: String = "",
    @SerializedName("final_discount")
    val finalDiscount: String = "",
    @SerializedName("discount_type")
    val discountType: Int = 0,
    @SerializedName("picture")
    val picture: String = "",
    @SerializedName("rate_status")
    val rateStatus: Int = 0,
    @SerializedName("goods_number")
    val goodsNumber: String = "",
    @SerializedName("final_price")
    val finalPrice: Int = 0,
    @SerializedName("price")
    val price: Int = 0,
    @SerializedName("activity_id")
    val activityId: String = "",
    @SerializedName("old_id")
    val oldId: String = "",
    @SerializedName("id")
    val id: String = "",
    @SerializedName("vip_price")
    val vipPrice: Int = 0,
    @SerializedName("cid")
    val cid: String = ""
)
