/*
 * Holds one recommended food item that Gson reads from JSON, where each property's SerializedName
 * gives its JSON key. It also defines value equality over all twenty-five constructor properties.
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and keys
 * missing from the JSON keep their defaults. equals and hashCode walk the same properties in
 * declaration order.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Prices, discount, startDeliveryCost and shopEvaluation are Float, while distance, lng, lat and
 * deliveryCost arrive as strings. shopId is read from the JSON key suid, and platform defaults to
 * 1 rather than 0.
 */
data class FoodRecommendBean(
    @SerializedName("start_delivery_cost")
    val startDeliveryCost: Float = 0f,
    @SerializedName("created_time")
    val createdTime: String = "",
    @SerializedName("goods_logo")
    val goodsLogo: String = "",
    @SerializedName("goods_name")
    val goodsName: String = "",
    @SerializedName("distance")
    val distance: String = "",
    @SerializedName("lng")
    val lng: String = "",
    @SerializedName("lat")
    val lat: String = "",
    @SerializedName("goods_evaluation")
    val goodsEvaluation: String = "",
    @SerializedName("goods_price")
    val goodsPrice: Float = 0f,
    @SerializedName("shop_name")
    val shopName: String = "",
    @SerializedName("sub_shop_name")
    val subShopName: String = "",
    @SerializedName("discount")
    val discount: Float = 0f,
    @SerializedName("goods_id")
    val goodsId: String = "",
    @SerializedName("suid")
    val shopId: String = "",
    @SerializedName("shop_logo")
    val shopLogo: String = "",
    @SerializedName("act_price")
    val actPrice: Float = 0f,
    @SerializedName("white_list")
    val whiteList: String = "",
    @SerializedName("sale")
    val sale: Int = 0,
    @SerializedName("delivery_cost")
    val deliveryCost: String? = "",
    @SerializedName("shop_evaluation")
    val shopEvaluation: Float = 0f,
    @SerializedName("id")
    val id: String = "",
    @SerializedName("is_test")
    val isTest: String = "",
    @SerializedName("service_range")
    val serviceRange: String = "",
    @SerializedName("need_time")
    val needTime: Int = 0,
    @SerializedName("platform")
    val platform: Int = 1,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact runtime-class match; a null other gives a null javaClass, so null
        // returns false here.
        if (javaClass != other?.javaClass) return false

        // This smart cast cannot fail, because the class check above already passed.
        other as FoodRecommendBean

        // Compares in declaration order and returns at the first mismatch. deliveryCost compares
        // null-safely, so two null values count as equal.
        if (startDeliveryCost != other.startDeliveryCost) return false
        if (createdTime != other.createdTime) return false
        if (goodsLogo != other.goodsLogo) return false
        if (goodsName != other.goodsName) return false
        if (distance != other.distance) return false
        if (lng != other.lng) return false
        if (lat != other.lat) return false
        if (goodsEvaluation != other.goodsEvaluation) return false
        if (goodsPrice != other.goodsPrice) return false
        if (shopName != other.shopName) return false
        if (subShopName != other.subShopName) return false
        if (discount != other.discount) return false
        if (goodsId != other.goodsId) return false
        if (shopId != other.shopId) return false
        if (shopLogo != other.shopLogo) return false
        if (actPrice != other.actPrice) return false
        if (whiteList != other.whiteList) return false
        if (sale != other.sale) return false
        if (deliveryCost != other.deliveryCost) return false
        if (shopEvaluation != other.shopEvaluation) return false
        if (id != other.id) return false
        if (isTest != other.isTest) return false
        if (serviceRange != other.serviceRange) return false
        if (needTime != other.needTime) return false
        return platform == other.platform
    }

    override fun hashCode(): Int {
        // Seeds with the first field's hash, then for each further field multiplies by 31 and adds
        // that field's hash, wrapping silently on Int overflow.
        var result = startDeliveryCost.hashCode()
        result = 31 * result + createdTime.hashCode()
        result = 31 * result + goodsLogo.hashCode()
        result = 31 * result + goodsName.hashCode()
        result = 31 * result + distance.hashCode()
        result = 31 * result + lng.hashCode()
        result = 31 * result + lat.hashCode()
        result = 31 * result + goodsEvaluation.hashCode()
        result = 31 * result + goodsPrice.hashCode()
        result = 31 * result + shopName.hashCode()
        result = 31 * result + subShopName.hashCode()
        result = 31 * result + discount.hashCode()
        result = 31 * result + goodsId.hashCode()
        result = 31 * result + shopId.hashCode()
        result = 31 * result + shopLogo.hashCode()
        result = 31 * result + actPrice.hashCode()
        result = 31 * result + whiteList.hashCode()
        // Int fields add their raw value, so sale = 3 adds 3 after the multiply.
        result = 31 * result + sale
        // A null deliveryCost contributes 0, in line with equals treating two nulls as equal.
        result = 31 * result + (deliveryCost?.hashCode() ?: 0)
        result = 31 * result + shopEvaluation.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + isTest.hashCode()
        result = 31 * result + serviceRange.hashCode()
        result = 31 * result + needTime
        result = 31 * result + platform
        return result
    }
}
