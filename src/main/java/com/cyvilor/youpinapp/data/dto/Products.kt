/*
 * Wraps the JSON products array as a list of DuibaGoods.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class Products(
    @SerializedName("products")
    val products: List<DuibaGoods>
)
