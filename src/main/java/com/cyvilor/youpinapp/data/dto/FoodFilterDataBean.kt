/*
 * Holds the recommend and nearby FilterKeyBean lists; either is null when its key is absent.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class FoodFilterDataBean(
    @SerializedName("recommend") val recommendList: List<FilterKeyBean>?,
    @SerializedName("nearby") val nearbyList: List<FilterKeyBean>?
)
