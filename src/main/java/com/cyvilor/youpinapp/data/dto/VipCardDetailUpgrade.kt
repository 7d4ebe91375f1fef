/*
 * Describes a card's id, name, level, style and notes; each instance built without
 * obtain_conditions gets a newly constructed VipCardBeanObtainConditions().
 */
package com.cyvilor.youpinapp.data.dto

data class VipCardDetailUpgrade(
    val card_id: Int = 0,
    val card_name: String = "",
    val level: Int = 0,
    val obtain_conditions: VipCardBeanObtainConditions = VipCardBeanObtainConditions(),
    val obtain_conditions_txt: String = "",
    val style: String = "",
    val style_url: String = "",
    val user_notes: String = ""
)
