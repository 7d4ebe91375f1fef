/*
 * Paged delivery search response; the counts default to 0, but list may be null and needs
 * checking.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class SearchDeliveryResult(
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("totalPage")
    val totalPage: Int = 0,
    @SerializedName("list")
    val list: List<DeliveryListItem>?
)
