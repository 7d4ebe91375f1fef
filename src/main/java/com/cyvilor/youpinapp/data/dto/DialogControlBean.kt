/*
 * Pairs an id and picture with a jump target and integer jump type, read from JSON by Gson.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class DialogControlBean(
    @SerializedName("jump_to") val jumpTo: String? = "",
    @SerializedName("id") val id: Int = 0,
    @SerializedName("jump_type") val jumpType: Int = 0,
    @SerializedName("picture") val picture: String = ""
)
