/*
 * Gson-mapped goods summary in which only support is mutable and bound by its own property name.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class ListIte(
    @SerializedName("goods_name") val goodsName: String="",
    @SerializedName("goods_id") val goodsId: String="",
    var support: Int = 0,
    @SerializedName("picture") val picture: String=""
)
