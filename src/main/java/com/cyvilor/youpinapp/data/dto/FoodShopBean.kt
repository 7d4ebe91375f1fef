/*
 * Holds one food shop read from JSON, with Gson mapping snake_case keys such as shop_name and
 * month_sale onto the properties. Equality and hashing are written out by hand and cover all seven
 * properties, so two shops match only when every field matches.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class FoodShopBean(
    @SerializedName("logo_img") val goodImage: String? = "",
    @SerializedName("shop_name") val shopName: String? = "",
    @SerializedName("sub_shop_name") val subShopName: String? = "",
    @SerializedName("suid") val shopId: String = "",
    @SerializedName("month_sale") val sales: Int = 0,
    @SerializedName("distance") val distance: String = "",
    @SerializedName("address") val shopLocation: String? = ""
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes, not using an is-check, means an instance of any subclass never
        // equals a FoodShopBean.
        if (javaClass != other?.javaClass) return false

        other as FoodShopBean

        if (goodImage != other.goodImage) return false
        if (shopName != other.shopName) return false
        if (subShopName != other.subShopName) return false
        if (shopId != other.shopId) return false
        if (sales != other.sales) return false
        if (distance != other.distance) return false
        if (shopLocation != other.shopLocation) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0, and each step multiplies the running total by 31 before adding the
        // next field, so field order changes the hash.
        var result = goodImage?.hashCode() ?: 0
        result = 31 * result + (shopName?.hashCode() ?: 0)
        result = 31 * result + (subShopName?.hashCode() ?: 0)
        result = 31 * result + shopId.hashCode()
        result = 31 * result + sales
        result = 31 * result + distance.hashCode()
        result = 31 * result + (shopLocation?.hashCode() ?: 0)
        return result
    }
}
