/*
 * Holds a shop's delivery settings parsed from JSON by Gson, with each property bound to its
 * snake_case key through SerializedName.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Only the minimum order price is numeric, a Double defaulting to 0.0; delivery cost, statuses and
 * times stay as strings, so callers parse them where needed.
 */
data class ShopWaimai(
    @SerializedName("service_time")
    val serviceTime: String = "",
    @SerializedName("start_delivery_price")
    val startDeliveryPrice: Double = 0.0,
    @SerializedName("packing_charges_status")
    val packingChargesStatus: String = "",
    @SerializedName("make_time")
    val makeTime: String = "",
    @SerializedName("suid")
    val suid: String = "",
    @SerializedName("self_mention")
    val selfMention: String = "",
    @SerializedName("is_coupon")
    val isCoupon: String = "",
    @SerializedName("delivery_cost")
    val deliveryCost: String = "",
    @SerializedName("delivery_type")
    val deliveryType: String = "",
    @SerializedName("waimai_activity")
    val waimaiActivity: String = "",
    @SerializedName("id")
    val id: String = "",
    @SerializedName("service_range")
    val serviceRange: String = "",
    @SerializedName("status")
    val status: String = "",
    @SerializedName("start_delivery_price_status")
    val startDeliveryPriceStatus: String = ""
)
