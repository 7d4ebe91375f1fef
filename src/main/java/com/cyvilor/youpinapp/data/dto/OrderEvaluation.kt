/*
 * Collects an order's shop, goods and rider evaluations, a hide value and an order id, all as
 * mutable vars with defaults.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Shop and rider start as null, and goods starts as an empty list.
 */
data class OrderEvaluation(
        @SerializedName("shop")
        var shop: ShopEvaluation? = null,
        @SerializedName("goods")
        var goods: ArrayList<GoodsEvaluation> = ArrayList(),
        @SerializedName("rider")
        var rider: RiderEvaluation? = null,
        @SerializedName("hide")
        var hide: Int = 0,
        @SerializedName("order_id")
        var orderId: String = ""
) : BaseParams()
