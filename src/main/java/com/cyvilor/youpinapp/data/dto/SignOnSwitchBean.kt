/*
 * Maps the JSON open_status flag as an Int, zero when absent.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

class SignOnSwitchBean(
    @SerializedName("open_status")
    val openStatus: Int = 0
)
