package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

/**
 * 获取零售卖场优惠券列表
 */

data class RetailCoupon(
    @SerializedName("normal")
    val normal: ArrayList<NormalItem> = arrayListOf(),

    @SerializedName("invalid")
    val invalid: ArrayList<NormalItem> = arrayListOf()

    )
