/*
 * Maps a share result's is_new key to an Int, which is 0 when unset.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class ShareResultBean(
    @SerializedName("is_new")
    val isNew: Int = 0
)
