/*
 * Plain data holder whose fields all default to empty or zero, so it needs no constructor
 * arguments.
 */
package com.cyvilor.youpinapp.data.dto

data class VipCardDetailApplySuidInfo(
    val apply_suid: List<String> = listOf(),
    val desc: String = "",
    val shop_desc_txt: String = "",
    val shop_lists: List<VipCardDetailShopLists> = listOf(),
    val shop_num: Int = 0
)
