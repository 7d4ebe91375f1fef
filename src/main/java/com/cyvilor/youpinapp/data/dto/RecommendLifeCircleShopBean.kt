package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * A shop recommended for joining its life circle: name, logo, address, tags and how many people
 * joined.
 */
data class RecommendLifeCircleShopBean(
    @SerializedName("suid")
    val shopId: String = "",
    @SerializedName("shop_name")
    val shopName: String = "",
    @SerializedName("address")
    val shopAddress: String = "",
    @SerializedName("logo_img")
    val shopLogo: String = "",
    @SerializedName("shop_tags")
    val labelList: List<String>? = null,
    @SerializedName("user_num")
    val joinCount: Int = 0,
    @SerializedName("wm_status")
    val wmStatus: Int = 0,
    @SerializedName("platform")
    val platform: Int = 1
)
