/*
 * Holds one page of promotions data that Gson reads from JSON.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Only list lacks a default, so it may be null.
 */
data class PromotionsInfo(
    @SerializedName("total_page")
    val totalPage: Int = 0,
    @SerializedName("list")
    var list :ArrayList<PromotionsList>?,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("content")
    val content: String = ""
)
