/*
 * Gson-mapped pair of nullable order notes, each defaulting to an empty string.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class OrderNote(
    @SerializedName("note_general")
    val noteGeneral: String? = "",
    @SerializedName("note_special")
    val noteSpecial: String? = ""
)
