/*
 * Holds one banner entry parsed by Gson: an image URL, redirect type and values, scope and name,
 * each defaulting to empty or zero.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class BannerListBean(
    @SerializedName("image_url")
    val imageUrl: String = "",
    @SerializedName("redirect_type")
    val redirectType: Int = 0,
    @SerializedName("redirect_values")
    val redirectValues: String = "",
    @SerializedName("scope")
    val scope: String = "",
    @SerializedName("banner_name")
    val bannerName: String = ""
)
