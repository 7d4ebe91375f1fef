/*
 * Holds a named option with a checked flag, parsed from JSON by Gson.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

data class DissatisfiedItem(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("checked")
    val checked: Boolean = false
)
