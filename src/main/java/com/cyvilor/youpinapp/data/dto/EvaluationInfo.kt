/*
 * Gson-annotated holder for an evaluation's goods, reasons, order id, hide flag and rider details.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class EvaluationInfo(
    @SerializedName("goods_info")
    val goodsInfo: GoodsInf,
    @SerializedName(value = "reason_list")
    val reasonList: ReasonList,
    @SerializedName(value = "order_id")
    var orderId: String = "",
    @SerializedName(value = "hide")
    var hide: Int = 1,
    @SerializedName("rider")
    var rider: RiderInfo?,
    @SerializedName("rider_info")
    val riderInfo: RiderInfo?,
    @SerializedName("rider_type_name")
    val riderTypeName: String = ""
)
