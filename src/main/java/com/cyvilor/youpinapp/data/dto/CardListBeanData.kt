/*
 * One card entry with balance, points, shop, mobile number and untyped style_url.
 */
package com.cyvilor.youpinapp.data.dto

data class CardListBeanData(
    val balance: Int = 0,
    val cardId: Int = 0,
    val cardName: String = "",
    val mobile: Long = 0L,
    val points: Int = 0,
    val shopName: String = "",
    val style_url: Any? = Any()
)
