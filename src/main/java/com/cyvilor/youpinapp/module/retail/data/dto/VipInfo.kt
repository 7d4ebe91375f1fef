/*
 * Gson-mapped VIP level with a display name and a Float discount that defaults to zero.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

data class VipInfo(
        @SerializedName("level_name")
        val levelName: String = "",
        @SerializedName("show_name")
        val showName: String = "",
        @SerializedName("discount")
        val discount: Float = 0F)
