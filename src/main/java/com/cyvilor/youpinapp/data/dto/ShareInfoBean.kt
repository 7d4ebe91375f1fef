/*
 * Holds the share_uid value from a share response as a non-null String, read by Gson.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class ShareInfoBean(
    @SerializedName("share_uid")
    val shareUid: String = ""
)
