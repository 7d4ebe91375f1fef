/*
 * Wraps the one string that Gson reads from the JSON key base64img.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class QrcodeDataBean(
    @SerializedName("base64img")
    val base64img: String = ""
)
