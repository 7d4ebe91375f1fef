/*
 * Serializable Gson model of one activity's name, id, total price and deduction price, all held as
 * strings.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ActivityItem(
    @SerializedName("total_price") val totalPrice: String = "", // 活动总价
    @SerializedName("discount_price") val discountPrice: String = "", // 活动抵扣价
    @SerializedName("name") val name: String = "", // 活动名称
    @SerializedName("id") val id: String = "" // 活动id
) : Serializable
