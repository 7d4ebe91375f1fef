package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A points-exchange order: the good, the shop, the points paid, the platform (1 in store, 2 online)
 * and its status (0 to be collected, 1 collected, 2 expired). Passed whole to the detail screens.
 */
data class IntegralOrderListBean(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("shop_name")
    val shopName: String = "",
    @SerializedName("logo_img")
    val logoImg: String = "",
    @SerializedName("goods_name")
    val goodsName: String = "",
    @SerializedName("goods_image")
    val goodImage: String = "",
    @SerializedName("goods_num")
    val goodsNum: Int = 0,
    @SerializedName("points")
    val points: String = "0",
    @SerializedName("platform")
    val platform: Int = 0,
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("createtime_date")
    val createtimeDate: String = ""
) : Serializable
