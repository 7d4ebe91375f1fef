/*
 * Holds one coupon entry: an id, a denomination and a name as strings, plus an integer count read
 * from num.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class NewValue(
    @SerializedName("coupon_id")
    val couponId: String = "",
    @SerializedName("denomination")
    val denomination: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("num")
    val num: Int = 0
)
