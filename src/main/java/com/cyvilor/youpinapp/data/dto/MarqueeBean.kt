/*
 * Maps the JSON keys avatar_url and text to two strings that default to empty.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MarqueeBean(
        @SerializedName("avatar_url")
        val avatarUrl: String = "",
        @SerializedName("text")
        val contentText: String = ""
) : Serializable
