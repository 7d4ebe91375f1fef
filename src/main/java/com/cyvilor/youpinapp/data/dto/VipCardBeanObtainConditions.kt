/*
 * Deposit amount, consume amount and consume count, all held as strings that default to empty.
 */
package com.cyvilor.youpinapp.data.dto

data class VipCardBeanObtainConditions(
    val deposit_amount: String = "",
    val consume_amount: String = "",
    val consume_count: String = ""
)
