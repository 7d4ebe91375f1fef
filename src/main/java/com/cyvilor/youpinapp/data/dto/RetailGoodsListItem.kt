/*
 * Holds one goods entry from a retail listing as Gson parses it from JSON. Each snake_case key is
 * bound to a Kotlin property through @SerializedName, so a renamed property still reads the same
 * key. Every property is a read-only val with a default of an empty string or zero.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Prices (price, active_price, final_price, vip_price) and rate_status are typed Int, so they can
 * be compared or summed directly. The discount, sales, stock and status values stay strings and
 * must be parsed before any arithmetic. The keys month_sales and month_sale fill two separate
 * properties.
 */
data class RetailGoodsListItem(
        @SerializedName("goods_name")
        val goodsName: String = "",

        @SerializedName("cashier_id")
        val cashierId: String = "",

        @SerializedName("show_discount")
        val showDiscount: String = "",

        @SerializedName("month_sales")
        val monthSales: String = "",

        @SerializedName("active_price")
        val activePrice: Int = 0,

        @SerializedName("goods_code")
        val goodsCode: String = "",

        @SerializedName("picture_detail")
        val pictureDetail: String = "",

        @SerializedName("final_discount")
        val finalDiscount: String = "",

        @SerializedName("goods_desc")
        val goodsDesc: String = "",

        @SerializedName("month_sale")
        val monthSale: String = "",

        @SerializedName("shop_sub_id")
        val shopSubId: String = "",

        @SerializedName("discount_rate")
        val discountRate: String = "",

        @SerializedName("picture")
        val picture: String = "",

        @SerializedName("is_reset_stock")
        val isResetStock: String = "",

        @SerializedName("discount_num")
        val discountNum: String = "",

        @SerializedName("sellout_status")
        val selloutStatus: String = "",

        @SerializedName("order_max_sell")
        val orderMaxSell: String = "",

        @SerializedName("rate_status")
        val rateStatus: Int = 0,

        @SerializedName("final_price")
        val finalPrice: Int = 0,

        @SerializedName("price")
        val price: Int = 0,

        @SerializedName("id")
        val id: String = "",

        @SerializedName("vip_price")
        val vipPrice: Int = 0,

        @SerializedName("cid")
        val cid: String = "",

        @SerializedName("status")
        val status: String = ""
)
