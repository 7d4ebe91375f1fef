package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * 首页生活圈返回
 *
 */
data class HomeLifeCircleReturnBean(

    // 商家列表
    @SerializedName("shop_list")
    val shopList : List<LifeCircleShopHeaderBean>?,

    //总数
    @SerializedName("total")
    val total : Int = 0


)
