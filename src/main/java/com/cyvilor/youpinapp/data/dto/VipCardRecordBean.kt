package com.cyvilor.youpinapp.data.dto

/**
 * VIP会员列表数据
 */
data class VipCardRecordBean(
    val list: List<VipCardRecordBeanData> = listOf(),
    val money: String = "",
    val now: String = "",
    val page: Int = 0,
    val sum: Int = 0
)
