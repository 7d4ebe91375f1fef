/*
 * Pairs a shop_name with an Int suid, both defaulting when omitted.
 */
package com.cyvilor.youpinapp.data.dto

data class VipCardDetailShopLists(
    val shop_name: String = "",
    val suid: Int = 0
)
