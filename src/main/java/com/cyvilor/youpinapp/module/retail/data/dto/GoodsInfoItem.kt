/*
 * Holds one named good, with id and liked kept as strings that default to empty.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

data class GoodsInfoItem (
    @SerializedName("goods_name")
    val goodsName :String = "",

    @SerializedName("id")
    val id :String = "",

    @SerializedName("liked")
    val liked :String = ""
)
