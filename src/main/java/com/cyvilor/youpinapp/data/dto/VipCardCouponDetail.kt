/*
 * Holds the detail of one VIP card coupon; apart from the three integer lists, every field is kept
 * as a String, counts and dates included.
 */
package com.cyvilor.youpinapp.data.dto

/**
 * An omitted field reads as an empty string or empty list, and numeric text such as denomination
 * or left_num must be parsed before any arithmetic.
 */
data class VipCardCouponDetail(
    val condition: String = "",
    val create_time: String = "",
    val denomination: String = "",
    val end_date: String = "",
    val id: String = "",
    val is_all_stores: String = "",
    val is_own: String = "",
    val left_num: String = "",
    val name: String = "",
    val provide_num: String = "",
    val provide_type: List<Int> = listOf(),
    val remark: String = "",
    val scene_type: List<Int> = listOf(),
    val start_date: String = "",
    val status: String = "",
    val stores: List<Int> = listOf(),
    val suid: String = "",
    val take_num: String = "",
    val uid: String = "",
    val update_time: String = ""
)
