/*
 * Gson's SerializedName maps the JSON keys onto camelCase properties; only discount may be null.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class VipDiscount(
        @SerializedName("pay_amount")
        val payAmount: String,
        @SerializedName("discount_type")
        val discountType: Int,
        @SerializedName("discount")
        val discount: String?

)
