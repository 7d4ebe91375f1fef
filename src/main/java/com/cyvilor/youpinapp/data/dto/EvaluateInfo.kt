/*
 * Maps one evaluation's JSON keys to Kotlin properties for Gson.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * shopReply and picture have no defaults, so Kotlin generates no no-argument constructor for this
 * class.
 */
data class EvaluateInfo(
    @SerializedName("rider_tags")val riderTags: String="",
    @SerializedName("shop_reply")val shopReply:List<ShopReplyItem>?,
    @SerializedName("support_goods")val supportGoods:String="",
    @SerializedName("content")val content:String="",
    @SerializedName("picture")val picture:List<String>?,
    @SerializedName("population")val population:String=""
)
