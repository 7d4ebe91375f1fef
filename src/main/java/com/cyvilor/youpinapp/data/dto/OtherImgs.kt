/*
 * Gson-mapped pair of image strings, each defaulting to empty.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class OtherImgs(
    @SerializedName("license")
    val license: String = "",
    @SerializedName("food")
    val food: String = ""
)
