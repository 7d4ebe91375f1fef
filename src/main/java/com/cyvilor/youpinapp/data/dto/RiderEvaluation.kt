package com.cyvilor.youpinapp.data.dto

/**
 * 骑手评价
 */
data class RiderEvaluation(
    val support: Int,
    val reason: String,
    val real_arrived_time: String,
    val real_use_time: Int,
    val content: String
)
