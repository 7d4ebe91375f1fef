/*
 * Carries a shop visitor's flags as Int codes, plus optional VIP card details.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * openVip is filled from the has_vip key, and vipUserInfo stays null when that object is absent.
 */
data class ShopGuestInfoBean(
    @SerializedName("has_vip")
    val openVip: Int = 0,
    @SerializedName("vip_user_info")
    val vipUserInfo: VipCardUserDetail? = null,
    @SerializedName("is_collect")
    val isCollect: Int = 0,
    @SerializedName("flow_source")
    val flowSource: Int = 0,
    @SerializedName("new_customer")
    val newCustomer: Int = 0,
)
