/*
 * Wraps one suid value as VIP card payment parameters, defaulting empty.
 */
package com.cyvilor.youpinapp.data.dto

data class VipCardPayParamBean(
    val suid : String = ""
)
