/*
 * Pairs a goods name with its link, and both default to empty strings.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class GoodsInfoBean(
    @SerializedName("goods_name") val goodsName: String = "",
    @SerializedName("link") val link: String = ""
)
