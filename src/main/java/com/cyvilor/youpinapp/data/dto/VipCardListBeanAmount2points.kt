/*
 * Pairs an amount with a points value; both default to zero.
 */
package com.cyvilor.youpinapp.data.dto

data class VipCardListBeanAmount2points(
    val amount: Int = 0,
    val points: Int = 0
)
