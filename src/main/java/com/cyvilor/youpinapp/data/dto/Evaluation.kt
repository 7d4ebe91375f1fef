/*
 * Gson reads the rider, goods and reason data into one object; rider info may be null.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class Evaluation(

	@SerializedName("rider_info")
	val riderInfo: RiderInfo?,
	val goods_info: GoodsInf,
	val reason_list: ReasonList
)
