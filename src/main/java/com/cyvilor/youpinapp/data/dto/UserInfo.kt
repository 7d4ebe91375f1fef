package com.cyvilor.youpinapp.data.dto

/**
 * All fields have defaults, so a no-argument constructor exists; numbers start at 0.
 */
data class UserInfo(
    val avatar: String = "",
    val mobile: String = "",
    val nickname: String = "",
    val uid: Int = 0,
    val jifen_balance: Int = 0,
    val account_num: String = ""
)
