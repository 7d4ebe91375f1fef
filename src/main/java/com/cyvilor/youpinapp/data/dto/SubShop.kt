/*
 * Holds a nullable SubShopItem list with total and cover; property names are the JSON keys.
 */
package com.cyvilor.youpinapp.data.dto

data class SubShop(
    val total: Int,
    val cover: Int,
    val shop_list: List<SubShopItem>?
)
