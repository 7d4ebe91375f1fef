/*
 * Groups the ads list, the points summary and the product list decoded from one response.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class IntegralBean(
    @SerializedName("ads")
    val ads: List<AdsItem>?,
    @SerializedName("integral")
    val integral: Integral,
    @SerializedName("products")
    val products: List<ProductsListItem>?
)
