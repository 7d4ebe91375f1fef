/*
 * One integral history entry, read by Gson from the JSON keys named in each annotation.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Its amount arrives as a String, unlike the Int rewardValue in IntegralNormalBean.
 */
data class IntegralListItem (
    @SerializedName("jifen") val jifenValue : String = "",
    @SerializedName("created_time") val createdTime : String = "",
    @SerializedName("code") val code : String = "",
    @SerializedName("receive_time") val receiveTime : String = "",
    @SerializedName("id") val id : String = "",
    @SerializedName("status") val status : Int = 0
)
