/*
 * Holds four string fields that Gson fills from matching JSON keys, each defaulting to empty, and
 * compares instances by all four values.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * @Description   满减
 */
data class ShopListActivityBean (
    @SerializedName("discount_price") val discountPrice: String = "",
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("total_price") val totalPrice: String = ""
) {
    /**
     * Requires the exact same runtime class, then checks the fields in order; the first mismatch
     * returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (ShopListActivityBean::class.java != other?.javaClass) return false

        other as ShopListActivityBean

        if (discountPrice != other.discountPrice) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (totalPrice != other.totalPrice) return false

        return true
    }

    /**
     * Combines the four field hashes with multiplier 31, so beans that equals matches always hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = discountPrice.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + totalPrice.hashCode()
        return result
    }
}
