/*
 * Gson-mapped road entry with five string fields, each defaulting to empty text so that keys
 * missing from the JSON still give non-null values.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class RoadsItem(

	@field:SerializedName("distance")
	val distance: String = "",

	@field:SerializedName("name")
	val name: String = "",

	@field:SerializedName("location")
	val location: String = "",

	@field:SerializedName("id")
	val id: String = "",

	@field:SerializedName("direction")
	val direction: String = ""
)
