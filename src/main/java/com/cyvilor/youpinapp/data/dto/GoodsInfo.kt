/*
 * Holds one goods entry mapped by Gson from the JSON keys goods_name, goods_price, num and
 * goods_pictrue. Price and count stay strings, and every field defaults to an empty string.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class GoodsInfo(
        @SerializedName("goods_name") val goodsName:String = "",
        @SerializedName("goods_price") val goodsPrice:String = "",
        @SerializedName("num") val num:String = "",
        @SerializedName("goods_pictrue") val goodsPictrue:String = ""
) {
    /**
     * Read-only alias for goodsPictrue. It has no backing field, so Gson does not serialize it and
     * equals and hashCode ignore it.
     */
    val goodsPicture: String
        get() = goodsPictrue

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GoodsInfo

        if (goodsName != other.goodsName) return false
        if (goodsPrice != other.goodsPrice) return false
        if (num != other.num) return false
        if (goodsPictrue != other.goodsPictrue) return false

        return true
    }

    /**
     * Combines the same four fields that equals compares, using multiplier 31, so equal instances
     * always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = goodsName.hashCode()
        result = 31 * result + goodsPrice.hashCode()
        result = 31 * result + num.hashCode()
        result = 31 * result + goodsPictrue.hashCode()
        return result
    }
}
