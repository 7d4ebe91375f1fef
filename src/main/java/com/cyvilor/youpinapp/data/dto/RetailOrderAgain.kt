/*
 * Gson maps the abnormal_products and normal_products arrays into two product lists, each
 * defaulting to empty.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class RetailOrderAgain(
    @SerializedName("abnormal_products") val abnormalProducts: ArrayList<ProductsItem> = arrayListOf(),
    @SerializedName("normal_products") val normalProducts: ArrayList<ProductsItem> = arrayListOf()
)
