/*
 * Carries a shop's basic identity, mapped from snake_case JSON keys through SerializedName; every
 * property defaults to an empty string.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

data class ShopInfo(
        @SerializedName("uid") val uid:String = "", // 店铺 id
        @SerializedName("shop_logo") val shopLogo:String = "", //  店头像
        @SerializedName("shop_name") val shopName: String = "", // 店名
        @SerializedName("shop_sub_id") val shopSubId: String = "" // 子店 id
)
