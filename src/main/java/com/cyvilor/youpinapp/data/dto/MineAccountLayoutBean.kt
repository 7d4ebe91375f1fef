package com.cyvilor.youpinapp.data.dto

/**
 * 我的账户
 */
data class MineAccountLayoutBean(
        val logo: String? = "",
        val leftText: String = "",
        val rigthtText: String = "",
        val isArrow: Boolean = true,
        val marginTop: Int = 0
)
