package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/** The table a scanned table code stands for: its bind id and table number. */
data class BindTableInfo(
    @SerializedName("bid")
    val bid: String = "",
    @SerializedName("board_num")
    val tableNumber: String = ""
)
