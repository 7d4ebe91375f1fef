/*
 * Rule read with float amounts; selector has no SerializedName, so Gson maps it from a JSON key
 * named selector.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class RuleBean(
    @SerializedName("rule_name")

    val ruleName: String = "",
    @SerializedName("sale_money")

    val saleMoney: Float = 0.0f,

    @SerializedName("sum_money")

    val sumMoney: Float = 0.0f,
    val selector:Boolean=false
)
