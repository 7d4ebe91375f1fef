/*
 * Gson maps a named option with a checked flag, false when absent.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class SupportItem(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("checked")
    val checked: Boolean = false
)
