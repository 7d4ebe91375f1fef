/*
 * Holds the login response that Gson fills from JSON by the serialized names, with share_result
 * read into a nested object that may be null.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and keys absent from the
 * JSON keep empty strings.
 */
data class WexinLoginBean(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("mobile")
    val mobile: String = "",
    @SerializedName("token")
    val token: String = "",
    @SerializedName("nickname")
    val nickname: String = "",
    @SerializedName("openid")
    val openid: String = "",
    @SerializedName("type")
    val type: String = "",
    @SerializedName("uid")
    val uid: String = "",
    @SerializedName("share_result")
    val shareResultBean: ShareResultBean? = null
)
