/*
 * Holds one VIP card coupon as immutable values, with amounts, ids and status codes as Int and the
 * scene and provide types as integer lists.
 */
package com.cyvilor.youpinapp.data.dto

/**
 * Every property has a default, so any field left out becomes 0, an empty string or an empty list.
 */
data class VipCardCouponBean(
    val cond: Int = 0,
    val denomination: Int = 0,
    val end_date: String = "",
    val got_status: Int = 0,
    val got_status_text: String = "",
    val name: String = "",
    val provide_type: List<Int> = listOf(),
    val s_coupon_id: Int = 0,
    val scene_type: List<Int> = listOf(),
    val scope_type: Int = 0,
    val start_date: String = "",
    val type: Int = 0,
    val u_coupon_id: Int = 0
)
