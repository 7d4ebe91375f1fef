/*
 * Wraps one page of a retail shop listing parsed by Gson, with paging counters as Int values and
 * the shops in shopList.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * shopList defaults to an empty list and every counter defaults to zero.
 */
data class RetailListBean(
        @SerializedName("is_data")
        val isData: Int = 0,

        @SerializedName("last_value")
        val lastValue: Int = 0,

        @SerializedName("non_last_value")
        val nonLastValue: Int = 0,

        @SerializedName("non_page")
        val nonPage: Int = 0,

        @SerializedName("order")
        val order: Int = 0,

        @SerializedName("page")
        val page: Int = 0,

        @SerializedName("shop_list")
        val shopList: List<ShopListBean> = listOf()
)
