/*
 * Gson maps this response model from goods_info, reason_list and an optional rider_info, which
 * stays null when absent.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

data class RetailEvaluate(
    @SerializedName("goods_info")
    val goodsInfo: GoodsInfo,
    @SerializedName("reason_list")
    val reasonList: ReasonList,
    @SerializedName("rider_info")
    val riderInfo: RetailRiderInfo? = null
)
