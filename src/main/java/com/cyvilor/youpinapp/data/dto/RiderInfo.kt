package com.cyvilor.youpinapp.data.dto

/**
 * 骑手信息
 */
data class RiderInfo(
    val rider_name: String,
    val rider_type: Int,
    val use_time: String,
    val arrived_time: String
)
