package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * 备注
 */
data class Remark(
    @SerializedName("hot_note")
    val hotNote: List<NoteItem>?,

    @SerializedName("history_note")
    val historyNote: List<NoteItem>?
)
