/*
 * Shop details nested in a keyword entry and read by Gson; only shopName is mutable, and equals
 * and hashCode both use all five fields.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class KeywordShopBean(
    @SerializedName("suid") val shopId: String = "",
    @SerializedName("shop_name") var shopName: String = "",
    @SerializedName("start_delivery_price") val startDeliveryPrice: Float = 0F,
    @SerializedName("delivery_cost") val deliveryCost: String = "",
    @SerializedName("platform") val platform: Int = 1
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as KeywordShopBean

        if (shopId != other.shopId) return false
        if (shopName != other.shopName) return false
        // Both sides are non-null Float, so this is an IEEE comparison in which a NaN price never
        // equals another NaN.
        if (startDeliveryPrice != other.startDeliveryPrice) return false
        if (deliveryCost != other.deliveryCost) return false
        if (platform != other.platform) return false

        return true
    }

    override fun hashCode(): Int {
        var result = shopId.hashCode()
        // shopName is a var, so the hash changes whenever the name is reassigned.
        result = 31 * result + shopName.hashCode()
        result = 31 * result + startDeliveryPrice.hashCode()
        result = 31 * result + deliveryCost.hashCode()
        // platform is already an Int, so it is added directly without hashCode().
        result = 31 * result + platform
        return result
    }
}
