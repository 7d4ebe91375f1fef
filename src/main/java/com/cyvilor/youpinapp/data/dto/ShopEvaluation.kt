/*
 * Holds one shop review: three integer scores, its text content and a picture string.
 */
package com.cyvilor.youpinapp.data.dto

data class ShopEvaluation(
    val population: Int,
    val flavor: Int, /*口味评分*/
    val packing: Int, /*包装评分*/
    val content: String, /*评价内容*/
    val picture: String
)
