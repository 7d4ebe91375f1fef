/*
 * Maps a search history response from JSON: history strings and recommended shops, each null when
 * absent.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class SearchHistoryReturnBean (
    @SerializedName("history")
    val history :List<String>? = null,
    @SerializedName("recommend")
    val recommendList :List<SearchRecommendShopBean>? = null
)
