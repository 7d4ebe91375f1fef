/*
 * Holds one goods entry parsed by Gson, with each property bound to a snake_case JSON key through
 * @SerializedName. Prices, discounts, sales counts and statuses are all kept as strings, except
 * rate_status, which is an Int.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and Gson then
 * leaves any key missing from the JSON at its empty-string or zero default rather than null.
 */
data class ListGoodsItem(
    @SerializedName("goods_name") val goodsName: String="",
    @SerializedName("cashier_id") val cashierId: String="",
    @SerializedName("show_discount") val showDiscount: String="",
    @SerializedName("month_sales") val monthSales: String="",
    @SerializedName("goods_code") val goodsCode: String = "",
    @SerializedName("picture_detail") val pictureDetail: String="",
    @SerializedName("final_discount") val finalDiscount: String="",
    @SerializedName("goods_desc") val goodsDesc: String="",
    @SerializedName("month_sale") val monthSale: String="",
    @SerializedName("shop_sub_id") val shopSubId: String="",
    @SerializedName("discount_rate") val discountRate: String="",
    @SerializedName("picture") val picture: String="",
    @SerializedName("sellout_status") val selloutStatus: String="",
    @SerializedName("rate_status") val rateStatus: Int = 0,
    @SerializedName("final_price") val finalPrice: String="",
    @SerializedName("price") val price: String="",
    @SerializedName("jifen") val jifen: String="",
    @SerializedName("id") val id: String="",
    @SerializedName("vip_price") val vipPrice: String="",
    @SerializedName("cid") val cid: String="",
    @SerializedName("status") val status: String=""
): Serializable
