/*
 * Holds one point-of-interest record for Gson; each @SerializedName key maps to a String property,
 * numeric-looking ones included.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * All ten parameters default to an empty string, so keys missing from the JSON stay empty.
 */
data class PoisItem(
		@SerializedName("poiweight")
		val poiweight: String = "",

		@SerializedName("businessarea")
		val businessarea: String = "",

		@SerializedName("address")
		val address: String = "",

		@SerializedName("distance")
		val distance: String = "",

		@SerializedName("name")
		val name: String = "",

		@SerializedName("location")
		val location: String = "",

		@SerializedName("tel")
		val tel: String = "",

		@SerializedName("id")
		val id: String = "",

		@SerializedName("type")
		val type: String = "",

		@SerializedName("direction")
		val direction: String = ""
)
