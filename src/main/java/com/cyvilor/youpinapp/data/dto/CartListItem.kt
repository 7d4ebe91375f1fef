package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * 购物车数据返回类
 * @property cid 分类id
 * @property gid 商品id
 * @property picture 商品图片
 * @property specName 商品规格
 * @property goodsName 商品名称
 * @property goodsSpec 商品规格ID
 * @property goodsType 商品类型
 * @property num 数量
 * @property quickNote 备注
 * @property goodsUnitNum 商品单位转化
 * @property actType 活动级别
 */
data class CartListItem(
        @SerializedName("goods_name")
        val goodsName: String = "",
        @SerializedName("gid")
        val gid: String = "",
        @SerializedName("num")
        val num: Int = 0,
        @SerializedName("act_type")
        val actType: Int = 0,
        @SerializedName("goods_unit_num")
        val goodsUnitNum: Int = 0,
        @SerializedName("spec_name")
        val specName: String = "",
        @SerializedName("goods_type")
        val goodsType: Int = 0,
        @SerializedName("goods_spec")
        val goodsSpec: String = "",
        @SerializedName("quick_note")
        val quickNote: String = "",
        @SerializedName("picture")
        val picture: String = "",
        @SerializedName("cid")
        val cid: String = "")
