/*
 * Describes one goods entry as Gson reads it, mapping snake_case JSON keys to Kotlin String
 * properties.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class DuibaGoods(
        @SerializedName("img_url") val imgUrl:String="",
        @SerializedName("price")val price:String="",
        @SerializedName("jifen")val jifen:String="",
        @SerializedName("market_price") val marketPrice:String="",
        @SerializedName("img_id")val imgId:String="",
        @SerializedName("id")val id:String="",
        @SerializedName("product_name") val productName:String=""
)
