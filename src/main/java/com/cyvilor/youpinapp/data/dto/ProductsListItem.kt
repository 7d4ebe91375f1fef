/*
 * Maps one product list entry from JSON, keeping point as text.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to an empty string when its key is absent.
 */
data class ProductsListItem(
    @SerializedName("iamge")
    val iamge: String = "",
    @SerializedName("id")
    val id: String = "",
    @SerializedName("product_name")
    val productName: String = "",
    @SerializedName("point")
    val point: String = ""
)
