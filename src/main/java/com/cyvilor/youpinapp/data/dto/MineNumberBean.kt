/*
 * Carries two counts, each defaulting to zero when not supplied.
 */
package com.cyvilor.youpinapp.data.dto

data class MineNumberBean(
    val card_number: Int = 0,
    val coupon_number: Int = 0
)
