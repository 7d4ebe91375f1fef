/*
 * Carries a name, desc, icon URL and Int type; isShow defaults to true, not false.
 */
package com.cyvilor.youpinapp.data.dto

data class VipCardBoon(
    val desc: String = "",
    val icon_url: String = "",
    val name: String = "",
    val type: Int = 0,
    val isShow: Boolean = true
)
