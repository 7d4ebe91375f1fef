/*
 * Gson maps a shop search response page: shopList is nullable with no default, while the paging
 * and flag integers declare default 0.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class RetailSearchDineNowResult(
    @SerializedName("shop_list") val shopList: List<RetailShopListItem>?,
    @SerializedName("last_value") val lastValue: Int = 0,
    @SerializedName("non_last_value") val nonLastValue: Int = 0,
    @SerializedName("non_page") val nonPage: Int = 0,
    @SerializedName("is_data") val isData: Int = 0,
    @SerializedName("page") val page: Int = 0,
    @SerializedName("order") val order: Int = 0
)
