/*
 * Maps one goods attribute from JSON through Gson: its name, its list of values, goods id and id.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

data class GoodsSttr (
    @SerializedName("attr_name")
    val attrName:String,

    // 商品属性值
    @SerializedName("attr_val")
    val attrVal: List<String>,

    @SerializedName("goodsid")
    val goodsid:String,
    @SerializedName("id")
    val id:String
)
