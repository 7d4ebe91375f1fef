/*
 * Pairs an Int type with a string value, defaulting to zero and empty.
 */
package com.cyvilor.youpinapp.data.dto

data class VipCardBeanGivingInfo(
    val type: Int = 0,
    val value: String = ""
)
