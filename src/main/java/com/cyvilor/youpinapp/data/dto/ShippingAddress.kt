/*
 * Address items split into available and not_available lists, and either list may be null.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class ShippingAddress(

	@field:SerializedName("available")
	val available: List<AvailableItem>?,

	@field:SerializedName("not_available")
	val notAvailable: List<AvailableItem>?
)
