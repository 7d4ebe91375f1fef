/*
 * Holds one unclaimed card entry as plain values. Every field has a default (zero, false, an empty
 * string or an empty list), so any field may be left out when it is built.
 */
package com.cyvilor.youpinapp.data.dto

/**
 * Every property is a val, so marking an entry as chosen needs a new instance, for example
 * copy(isChoose = true).
 */
data class VipCardUnclaimedBean(
    val condition: Int = 0,
    val denomination: Int = 0,
    val end_date: String = "",
    val id: Int = 0,
    val isChoose:Boolean = false,
    val left_num: Int = 0,
    val name: String = "",
    val num_y: Int = 0,
    val provide_num: Int = 0,
    val provide_type: List<Int> = listOf(),
    val scene_type: List<Int> = listOf(),
    val start_date: String = "",
    val status: Int = 0,
    val stores: List<Int> = listOf(),
    val time_type: Int = 0,
    val user_is_get: Int = 0
)
