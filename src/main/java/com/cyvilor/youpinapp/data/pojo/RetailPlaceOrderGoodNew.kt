/*
 * Holds one goods line of a retail order as Gson reads it from JSON, with each property bound by
 * its SerializedName key to a snake_case field. There is no logic of its own. The generated
 * data-class equals, hashCode and copy cover every listed property, including the nested attribute
 * list and spec.
 */
package com.cyvilor.youpinapp.data.pojo

import com.google.gson.annotations.SerializedName

/**
 * Gson parses each value into its declared type. So price and discountPrice accept fractions,
 * while the Int price fields fail on a JSON number with a fractional part. discountNum and
 * finalDiscount stay strings.
 */
data class RetailPlaceOrderGoodNew(
    @SerializedName("active_price")
    val activePrice: Int,
    @SerializedName("active_type")
    val activeType: Int,
    @SerializedName("activity_id")
    val activityId: String,
    @SerializedName("cart_num")
    val cartNum: Int,
    @SerializedName("cashier_id")
    val cashierId: String,
    @SerializedName("cid")
    val cid: String,
    @SerializedName("discount_num")
    val discountNum: String,
    @SerializedName("discount_price")
    val discountPrice: Double,
    @SerializedName("discount_type")
    val discountType: Int,
    @SerializedName("final_discount")
    val finalDiscount: String,
    @SerializedName("final_price")
    val finalPrice: Int,
    @SerializedName("goods_attr")
    val goodsAttr: List<GoodsAttr>,
    @SerializedName("goods_code")
    val goodsCode: String,
    @SerializedName("goods_name")
    val goodsName: String,
    @SerializedName("goods_number")
    val goodsNumber: Int,
    @SerializedName("goods_spec")
    val goodsSpec: GoodsSpec,
    @SerializedName("id")
    val id: String,
    @SerializedName("old_id")
    val oldId: String,
    @SerializedName("price")
    val price: Double,
    @SerializedName("rate_status")
    val rateStatus: Int,
    @SerializedName("shop_sub_id")
    val shopSubId: String,
    @SerializedName("spec_id")
    val specId: Int,
    @SerializedName("vip_price")
    val vipPrice: Int
)
