/*
 * Holds one life-circle avatar entry that Gson fills from snake_case JSON keys, with every field
 * defaulting to empty.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class LifeCircleAvatarBean(
    @SerializedName("out_shop_id")
    val outShopId: String="",

    @SerializedName("avatar_url")
    val avatarUrl: String="",

    @SerializedName("user_id")
    val userId: String="",

    @SerializedName("platform")
    val platform: String=""
)
