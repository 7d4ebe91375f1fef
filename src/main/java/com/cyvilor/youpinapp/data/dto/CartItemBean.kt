package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * 购买商品实体类
 * @property count 商品数量
 * @property specId 商品规格 id
 * @property categoryId 分类 id
 * @property goodId 商品 id
 * @property goodName 商品 name
 * @property specName 商品规格名称
 * @property quickNote 备注
 * @property goodImage 商品图片
 */
class CartItemBean(
        @SerializedName("cid")
        val categoryId: String = "",
        @SerializedName("gid")
        val goodId: String = "",
        @SerializedName("goods_spec")
        val specId: String? = null,
        @SerializedName("spec_name")
        val specName: String? = null,
        @SerializedName("quick_note")
        val quickNote: String? = null,
        @SerializedName("num")
        var count: Int,
        @SerializedName("goods_unit_num")
        var actualSize: Float = 0F,
        @SerializedName("goods_name")
        val goodName: String = "",
        @SerializedName("picture")
        val goodImage: String = ""
)
