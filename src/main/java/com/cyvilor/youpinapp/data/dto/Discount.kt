/*
 * Holds a discount rate that Gson reads from the JSON base_rate string.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class Discount(

	@field:SerializedName("base_rate")
	val baseRate: String
)
