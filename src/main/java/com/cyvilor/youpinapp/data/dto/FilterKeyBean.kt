/*
 * Gson reads a filter option's "value" and "key" JSON fields.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class FilterKeyBean(
    //类型名
    @SerializedName("value")
    val filterValue:String ="",
    //类型值
    @SerializedName("key")
    val filterKey: Int = 0,
    var isSelected: Boolean = false
)
