/*
 * Wraps an optional list of FoodShopBean. Equality and hash depend only on that list, and a null
 * list hashes to 0, which is what the data class would generate anyway.
 */
package com.cyvilor.youpinapp.data.dto

data class CarefulChoseFoodItem(
        val shopList: List<FoodShopBean>? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CarefulChoseFoodItem

        if (shopList != other.shopList) return false

        return true
    }

    override fun hashCode(): Int {
        return shopList?.hashCode() ?: 0
    }
}
