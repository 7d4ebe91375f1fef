/*
 * Wraps a goods list response: a join count, joined users' photos and RetailLifeCircleGoodBean
 * entries; both lists may be null.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

data class RetailLifeCircleReturnBean(
    @SerializedName("join_num")
    val joinNum: Int = 0,
    @SerializedName("join_user_photo")
    val joinUserPhoto: List<String>?,
    @SerializedName("list")
    val goodList: List<RetailLifeCircleGoodBean>?
)
