/*
 * Pairs a goods_id with a name and a support value, all stored as strings.
 */
package com.cyvilor.youpinapp.data.dto

data class GoodsEvaluation(
    val goods_id: String,
    val name: String,
    val support: String
)
