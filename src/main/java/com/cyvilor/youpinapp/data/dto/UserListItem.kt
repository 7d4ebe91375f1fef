/*
 * Gson maps a user entry holding only an avatar URL string.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class UserListItem(
    @SerializedName("avatar_url")
    val avatarUrl: String = ""
)
