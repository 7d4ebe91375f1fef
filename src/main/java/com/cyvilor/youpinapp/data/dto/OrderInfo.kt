/*
 * Gson-mapped order payload: a total defaulting to 0, a Count summary, and an order list that may
 * be null.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class OrderInfo(
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("cnt")
    val count: Count,
    @SerializedName("list")
    val list: List<Order>?
)
