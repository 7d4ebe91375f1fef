/*
 * Three Int rates (base, eatin and waimai), each defaulting to zero when absent.
 */
package com.cyvilor.youpinapp.data.dto

data class VipCardBeanDiscount(
    val base_rate: Int = 0,
    val eatin_rate: Int = 0,
    val waimai_rate: Int = 0
)
