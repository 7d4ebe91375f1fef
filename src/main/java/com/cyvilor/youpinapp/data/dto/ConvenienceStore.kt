/*
 * Maps one page of a shop listing from Gson: shop_list holds ShopItem entries, alongside paging
 * and ordering integers.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * shopList has no default and may be null; every Int field falls back to zero when its key is
 * missing.
 */
data class ConvenienceStore(
        @SerializedName("shop_list")
        val shopList: ArrayList<ShopItem>?,
        @SerializedName("last_value")
        val lastValue: Int = 0,
        @SerializedName("non_last_value")
        val nonLastValue: Int = 0,
        @SerializedName("non_page")
        val nonPage: Int = 0,
        @SerializedName("is_data")
        val isData: Int = 0,
        @SerializedName("page")
        val page: Int = 0,
        @SerializedName("order")
        val order: Int = 0
)
