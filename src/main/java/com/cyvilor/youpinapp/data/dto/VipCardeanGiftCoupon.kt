/*
 * Holds one gift coupon record in snake_case fields; every property defaults to zero or an empty
 * string, so it can be built with no arguments.
 */
package com.cyvilor.youpinapp.data.dto

data class VipCardeanGiftCoupon(
    val condition: String = "",
    val coupon_id: Int = 0,
    val denomination: String = "",
    val end_date: Int = 0,
    val end_date_txt: String = "",
    val id: Int = 0,
    val name: String = "",
    val num: Int = 0,
    val remark: String = "",
    val scene_type: String = "",
    val start_date: Int = 0,
    val start_date_txt: String = "",
    val uid: Int = 0
)
