/*
 * Holds an evaluation's shop identity and display fields, read by Gson from snake_case JSON keys,
 * each defaulting to an empty string.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class EvaluationShopInfo(
    @SerializedName("uid")
    val uid: String = "",
    @SerializedName("logo_img")
    val logoImg: String = "",
    @SerializedName("suid")
    val suid: String = "",
    @SerializedName("shop_name")
    val shopName: String = ""
)
