/*
 * No SerializedName is used, so JSON keys must match property names.
 */
package com.cyvilor.youpinapp.data.dto

data class UserOrderCount(
    val money: String = "",
    val recharge: String = "",
    val cnt: Int = 0,
    val user_id: String = ""
)
