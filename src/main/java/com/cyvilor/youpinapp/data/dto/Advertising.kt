package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/** The start-up advertisement: its id and image url. */
data class Advertising(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("ad_img")
    val adImg: String? = null
)
