/*
 * A note choice that Gson maps from the JSON keys is_selected and name.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class NoteItem(
    @SerializedName("is_selected") val isSelected: Boolean = false,  // 是否选中
    @SerializedName("name") val name: String = ""
)
