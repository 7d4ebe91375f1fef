package com.cyvilor.youpinapp.data.pojo

import com.google.gson.annotations.SerializedName

/**
 * @param attrName 参数名称
 * @param valX 参数值
 */
data class GoodsAttr(
    @SerializedName("attr_name")
    val attrName: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("val")
    val valX: String
)
