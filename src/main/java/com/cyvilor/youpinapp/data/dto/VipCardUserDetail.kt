/*
 * Holds one user's card details. Gson reads each JSON key named in @SerializedName into the
 * matching camelCase property. The class is Serializable, so the whole object can be passed along
 * as one value.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VipCardUserDetail(
    @SerializedName("balance")
    val balance: String = "",
    @SerializedName("card_id")
    val cardId: Int = 0,
    @SerializedName("card_name")
    val cardName: String = "",
    @SerializedName("coupon_num")
    val couponNum: String = "",
    @SerializedName("discount")
    val discount: VipCardDiscount? = null,
    @SerializedName("is_vip")
    val isVip: Int = 0,
    @SerializedName("level")
    val level: Int = 0,
    @SerializedName("nickname")
    val nickname: String = "",
    @SerializedName("points")
    val points: Int = 0,
    @SerializedName("vip_id")
    val vipId: Int = 0,
    @SerializedName("shop_name")
    val shopName: String = "",
    var isJump: Boolean = true
) : Serializable
