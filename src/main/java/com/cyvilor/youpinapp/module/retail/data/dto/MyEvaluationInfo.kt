package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

/**
 * 我的评价信息.
 */
data class MyEvaluationInfo(
        @SerializedName("shop_info")
        val shopInfo: ShopInfo,
        @SerializedName("goods_info")
        val goodsInfo: List<GoodsInfoItem>?,
        @SerializedName("rider_info")
        val riderInfo: RiderInfo,
        @SerializedName("review_info")
        val reviewInfo: ReviewInfo,
        @SerializedName("order_id")
        val orderId: String = "",
)
