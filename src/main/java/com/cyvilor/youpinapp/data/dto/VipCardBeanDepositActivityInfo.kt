/*
 * Groups the recharge and giving amounts as strings, with the giving content kept as a string
 * list, a text form and VipCardBeanGivingInfo items; all default empty.
 */
package com.cyvilor.youpinapp.data.dto

data class VipCardBeanDepositActivityInfo(
    val giving_content: List<String> = listOf(),
    val giving_content_txt: String = "",
    val giving_info: List<VipCardBeanGivingInfo> = listOf(),
    val giving_money: String = "",
    val recharge_money: String = ""
)
