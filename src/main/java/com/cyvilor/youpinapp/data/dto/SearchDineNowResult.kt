/*
 * Dine-now search response holding a nullable shop list and a total that defaults to 0.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class SearchDineNowResult(@SerializedName("shop_list")
val shopList : List<DineNowShopListItem>?,
                               @SerializedName("total")
val total : Int = 0) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SearchDineNowResult

        // List equality compares the elements pairwise in order, and two null lists count as
        // equal.
        if (shopList != other.shopList) return false
        if (total != other.total) return false

        return true
    }

    override fun hashCode(): Int {
        // A null shop list hashes as 0, which keeps the hash consistent with equals.
        var result = shopList?.hashCode() ?: 0
        result = 31 * result + total
        return result
    }
}
