/*
 * Groups one evaluation record (shop info, evaluation content, creation date and order id) read
 * from snake_case JSON keys. Only the two strings have defaults.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class MyEvaluation(
    @SerializedName("shop_info")
    val shopInfo: EvaluationShopInfo,
    @SerializedName("created_date")
    val createdDate: String = "",
    @SerializedName("evaluate_info")
    val evaluateInfo: EvaluateInfo,
    @SerializedName("order_id")
    val orderId: String = ""
)
