/*
 * Gson model of one advertisement that maps snake_case JSON keys onto camelCase properties for
 * title, image, colour, logo, coordinates and jump settings.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Every property is a String that defaults to empty, so coordinates and flags such as is_login
 * stay as text; because all properties have defaults, Kotlin also generates a no-argument
 * constructor.
 */
data class AdsItem(
    @SerializedName("lng") val lng: String = "",
    @SerializedName("module") val module: String = "",
    @SerializedName("subhead") val subhead: String = "",
    @SerializedName("ad_jump_status") val adJumpStatus: String = "",
    @SerializedName("ad_title") val adTitle: String = "",
    @SerializedName("bg_color") val bgColor: String = "",
    @SerializedName("ad_id") val adId: String = "",
    @SerializedName("ad_jump_child_type") val adJumpChildType: String = "",
    @SerializedName("ad_jump_type") val adJumpType: String = "",
    @SerializedName("ad_img") val adImg: String = "",
    @SerializedName("ad_scope") val adScope: String = "",
    @SerializedName("logo") val logo: String = "",
    @SerializedName("ad_jump_to") val adJumpTo: String = "",
    @SerializedName("is_login") val isLogin: String = "",
    @SerializedName("lat") val lat: String = ""
)
