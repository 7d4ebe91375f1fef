/*
 * Three unannotated strings, matched to JSON keys by their snake_case property names.
 */
package com.cyvilor.youpinapp.data.dto

data class Rule(
    val rule_name: String,
    val sale_money: String,
    val sum_money: String
)
