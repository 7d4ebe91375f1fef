/*
 * Wraps the integer has_vip flag from a JSON response as openVip.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class HasVip(
    @SerializedName("has_vip")
    val openVip: Int
)
