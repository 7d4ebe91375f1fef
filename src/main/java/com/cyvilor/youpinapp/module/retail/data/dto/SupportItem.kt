/*
 * Pairs a name with a checked flag; by default the name is empty and the flag is false.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

data class SupportItem(
    @SerializedName("name") val name: String = "",
    @SerializedName("checked") val checked: Boolean = false
)
