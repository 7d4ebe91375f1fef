/*
 * Immutable two-field holder; suid accepts null but defaults to empty.
 */
package com.cyvilor.youpinapp.data.dto

data class PayParamOtherBean(
    //子店铺id
    val suid: String? = "",
    //订单入口
    val orderEntrance: String = ""
)
