/*
 * Maps one recommended shop from JSON. Every parameter has a default, so Gson can build it through
 * the no-argument constructor and keeps these defaults for any missing key.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class SearchRecommendShopBean(
    @SerializedName("shop_name")
    val shopName: String = "",

    @SerializedName("sub_shop_name")
    val subShopName: String? = "",

    @SerializedName("shop_logo")
    val logoImg: String? = "",

    @SerializedName("suid")
    val shopId: String = "",

    @SerializedName("buy_count")
    val buyCount: Int = 0,

    @SerializedName("type")
    val type: Int = 0,

    @SerializedName("platform")
    val platform: Int = 1
)
