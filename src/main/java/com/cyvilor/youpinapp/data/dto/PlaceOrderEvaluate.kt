package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/** A page of a shop's evaluations. */
data class PlaceOrderEvaluate(
    @SerializedName("list")
    val list: List<PlaceOrderEvaluateListItem>? = null
)
