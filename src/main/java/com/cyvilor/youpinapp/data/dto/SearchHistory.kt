/*
 * Wraps a nullable list of history strings read from the history JSON key.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class SearchHistory(

	@field:SerializedName("history")
	val history: List<String>?
)
