/*
 * Gson-mapped VIP status and card list; cardList is nullable with no default, so callers must
 * handle null.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

data class VipCardInfo(
        @SerializedName("user_vip_status")
        val userVipStatus: Int = 0,
        @SerializedName("card_list")
        val cardList: List<CardListItem>?)
