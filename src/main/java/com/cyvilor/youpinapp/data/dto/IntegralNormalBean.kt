/*
 * One integral reward record read by Gson, where several Kotlin names differ from their JSON keys;
 * for example, the "id" key fills nextId.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

 data class IntegralNormalBean(
     @SerializedName("type_name") val rewardType: String = "",
     @SerializedName("relation_order_id") val orderNumber: String = "",
     @SerializedName("createtime") val rewardTime: String = "",
     @SerializedName("jifen") val rewardValue: Int = 0,
     @SerializedName("next_time") val nextTime: String = "",
     @SerializedName("id") val nextId: String = ""
)
