/*
 * Describes one card entry decoded from JSON by Gson, with each property bound to its snake_case
 * key through @SerializedName; defaults give zero or empty values when Kotlin code builds an item
 * without them.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

data class CardListItem(
    @SerializedName("reason")
    val reason: Reason,
    @SerializedName("boon")
    val boon: List<BoonItem?>?,
    @SerializedName("join_type")
    val joinType: Int = 0,
    @SerializedName("level")
    val level: String = "",
    @SerializedName("discount")
    val discount: Int = 0,
    @SerializedName("join_mark")
    val joinMark: Int = 0,
    @SerializedName("card_image")
    val cardImage: String = "",
    @SerializedName("coupon_number")
    val couponNumber: Int = 0,
    @SerializedName("join_vip_coupons")
    val joinVipCoupons: JoinVipCoupons,
    @SerializedName("card_id")
    val cardId: String = "",
    @SerializedName("points")
    val points: Int = 0,
    @SerializedName("level_name")
    val levelName: String = "",
    @SerializedName("money")
    val money: Int = 0,
    @SerializedName("card_name")
    val cardName: String = "",
    @SerializedName("join_status")
    val joinStatus: Int = 0,
    @SerializedName("next_reason")
    val nextReason: Reason
)
