/*
 * Holds one retail goods entry that Gson maps to JSON, with each annotated property bound to a
 * snake_case key such as cart_num for count. Only count and actualSize are var, so they can change
 * after parsing.
 */
package com.cyvilor.youpinapp.data.pojo

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. Keys missing from
 * the JSON keep these defaults, while an explicit null still gives null. spec and actualSize have
 * no annotation and use their own names as keys.
 */
data class RetailOfflineGood(
    @SerializedName("id")
    val goodId:String? = "", // 商品id
    @SerializedName("active_type")
    val activeType:Int? = 0, // 营销活动类型 0无活动
    @SerializedName("active_price")
    val activePrice:Double? = 0.0, // 活动价
    @SerializedName("activity_id")
    val activityId:String? = "0", // 营销活动id 0无活动
    @SerializedName("old_id")
    val oldId:String? = null, // 商品id
    @SerializedName("cart_num")
    var count:Int? = 0,
    @SerializedName("picture")
    val goodImage:String? = "",
    @SerializedName("goods_name")
    val goodName:String? = "",
    @SerializedName("cashier_id")
    val cashierId:String? = "",
    @SerializedName("goods_code")
    val goodsCode:String? = "", // 商品code
    @SerializedName("discount_price")
    val discountPrice:Double? = 0.0, // 折扣价
    @SerializedName("final_discount")
    val finalDiscount:String? = "", // 正价的折扣
    @SerializedName("discount_type")
    val discountType:Int? = 0,
    @SerializedName("rate_status")
    val rateStatus:Int? = 0,
    @SerializedName("final_price")
    val finalPrice:Double? = 0.0,
    @SerializedName("price")
    val price:Double? = 0.0, // 正价
    @SerializedName("vip_price")
    val vipPrice:Double? = 0.0, // 会员价
    @SerializedName("cid")
    val cid:String? = null, // 类别ID

    /**
     * 提交订单
     */
    val spec: PlaceOrderGoodSpec? = null,
    var actualSize: Float? = 0f
)
