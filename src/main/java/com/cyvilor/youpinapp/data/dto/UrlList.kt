/*
 * Gson maps a single addorder string, empty when the key is absent.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class UrlList(
    @SerializedName("addorder")
    val addorder: String = ""
)
