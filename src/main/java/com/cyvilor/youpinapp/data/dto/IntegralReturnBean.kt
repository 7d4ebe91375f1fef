/*
 * Paged response read by Gson: page, last_time and the order list, each defaulting to zero or
 * empty.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class IntegralReturnBean(
        @SerializedName("page")
        val page: Int = 0,
        @SerializedName("last_time")
        val lastTime: Long = 0L, @SerializedName("list") val list: ArrayList<IntegralOrderListBean> = ArrayList()
)
