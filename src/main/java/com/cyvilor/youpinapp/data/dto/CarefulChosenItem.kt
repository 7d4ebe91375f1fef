/*
 * A plain class rather than a data class, so equality is by identity; showInfo is untyped after
 * Gson mapping.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

class CarefulChosenItem(
    @SerializedName("show_type")
    val showType: Int = 0,
    @SerializedName("show_info")
    val showInfo: Any? = null,
    @SerializedName("bg_img")
    val backgroundUrl: String? = "",
    @SerializedName("title")
    val title: String? = ""
)
