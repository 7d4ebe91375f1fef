package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * @Description   会员卡
 */
data class ShopInfoMember(
    @SerializedName("balance") val balance: Int = 0,
    @SerializedName("dis_percent") val disPercent: String = "",
    @SerializedName("member_card_id") val memberCardId: Int = 0,
    @SerializedName("mobile") val mobile: String = "",
    @SerializedName("user_id") val userId: String = "",
    @SerializedName("vip_id") val vipId: Int = 0
)
