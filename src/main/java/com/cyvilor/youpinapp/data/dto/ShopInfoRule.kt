/*
 * Holds one rule record: string identifiers and timestamps, plus a Double price.
 */
package com.cyvilor.youpinapp.data.dto

data class ShopInfoRule(
    val createtime: String,
    val id: String,
    val pjname: String,
    val rule_price: Double,
    val shop_uid: String,
    val updatetime: String
)
