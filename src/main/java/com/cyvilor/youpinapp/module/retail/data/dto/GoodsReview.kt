/*
 * Pairs a goods id with a liked value held as an Int.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

data class GoodsReview(var id:String = "", var liked:Int = 0)
