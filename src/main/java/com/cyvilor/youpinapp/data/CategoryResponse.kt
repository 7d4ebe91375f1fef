package com.cyvilor.youpinapp.data

import com.google.gson.annotations.SerializedName

/** The category tree. */
data class CategoryResponse(
    @SerializedName("list")
    val list: ArrayList<CategoryBean2>? = null
)
