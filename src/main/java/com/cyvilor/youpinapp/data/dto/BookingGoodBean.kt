/*
 * Gson-mapped goods entry for requests; only price has a default, 0.0, and goodsId may be null.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class BookingGoodBean(
     @SerializedName("goods_id")val goodsId: String?,
     @SerializedName("upin_activity")val upinActivity: Int,
     @SerializedName("price")val price: Double = 0.00
)
