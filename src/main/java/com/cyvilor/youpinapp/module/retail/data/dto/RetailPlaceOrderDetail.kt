/*
 * Maps a place-order detail response under Gson names. The shop, activity and shop_waimai parts
 * are required, while the goods list may be null.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.cyvilor.youpinapp.data.dto.ShopWaimai
import com.google.gson.annotations.SerializedName

data class RetailPlaceOrderDetail(
        @SerializedName("shop") val shop: Shop,
        @SerializedName("activity") val activity: Activity,
        @SerializedName("shop_waimai") val shopWaimai: ShopWaimai,
        @SerializedName("goods") val goods: List<GoodsItem>?
)
