/*
 * Request body that Gson serializes under the snake_case keys in each @SerializedName, alongside
 * the fields inherited from BaseParams.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Callers must supply the first four values, and goodsList may be null; the last four default to 0
 * or an empty string.
 */
data class IntegralParams (
    @SerializedName("suid")
    var suid: String,
    @SerializedName("scene")
    var scene: Int,
    @SerializedName("pay_price")
    var payPrice: String,
    @SerializedName("order_goods")
    var goodsList: List<ListItem>?,
    @SerializedName("order_active_type")
    var orderActiveType: Int = 0,
    @SerializedName("flow_source")
    var flowSource: Int = 0,
    @SerializedName("self_mention")
    var selfMention: Int = 0,
    @SerializedName("nine_yuan_nine_total")
    var nineYuanNineTotal: String = "",
) : BaseParams()
