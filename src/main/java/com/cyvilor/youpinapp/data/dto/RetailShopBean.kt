/*
 * Holds display fields for one good; only goodImage may be null.
 */
package com.cyvilor.youpinapp.data.dto

data class RetailShopBean(
    val goodImage: String? = "",
    val goodName: String = "",
    val shopName: String = "",
    val goodPrice: Float = 0f
)
