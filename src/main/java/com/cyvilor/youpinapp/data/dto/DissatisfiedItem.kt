/*
 * Holds a name and a checked flag, both defaulting when absent from JSON.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class DissatisfiedItem(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("checked")
    val checked : Boolean = false
)
