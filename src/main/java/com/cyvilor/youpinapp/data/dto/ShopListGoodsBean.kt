/*
 * Holds one goods entry of a shop listing as Gson maps it from JSON, with each property bound to a
 * snake_case key through @SerializedName. Prices, rates and counts mostly stay strings as
 * received; only finalDiscount is a Float, and jifen and rateStatus are Ints. Equality and hashing
 * are written out by hand over the same 21 properties in the same order, so two beans are equal
 * exactly when every property matches.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor that
 * Gson can call, and keys missing from the JSON leave the property at its default.
 */
data class ShopListGoodsBean(
    @SerializedName("cashier_id")
    val cashierId: String = "",
    @SerializedName("cid")
    val cid: String = "",
    @SerializedName("discount_rate")
    val discountRate: String = "",
    @SerializedName("final_discount")
    val finalDiscount: Float = 0.0f,
    @SerializedName("final_price")
    val finalPrice: String = "",
    @SerializedName("goods_code")
    val goodsCode: String = "",
    @SerializedName("goods_desc")
    val goodsDesc: String = "",
    @SerializedName("goods_name")
    val goodsName: String = "",
    @SerializedName("id")
    val id: String = "",
    @SerializedName("jifen")
    val jifen: Int = 0,
    @SerializedName("month_sale")
    val monthSale: String = "",
    @SerializedName("month_sales")
    val monthSales: String = "",
    @SerializedName("picture")
    val picture: String = "",
    @SerializedName("picture_detail")
    val pictureDetail: String = "",
    @SerializedName("price")
    val price: String = "",
    @SerializedName("rate_status")
    val rateStatus: Int = 0,
    @SerializedName("sellout_status")
    val selloutStatus: String = "",
    @SerializedName("shop_sub_id")
    val shopSubId: String = "",
    @SerializedName("show_discount")
    val showDiscount: String = "",
    @SerializedName("status")
    val status: String = "",
    @SerializedName("vip_price")
    val vipPrice: String = ""
) {
    /**
     * Compares property by property and returns false at the first mismatch; when a property is
     * added or removed, this list and the one in hashCode must change together.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, which also rejects null, so the cast below cannot
        // fail.
        if (javaClass != other?.javaClass) return false

        other as ShopListGoodsBean

        if (cashierId != other.cashierId) return false
        if (cid != other.cid) return false
        if (discountRate != other.discountRate) return false
        if (finalDiscount != other.finalDiscount) return false
        if (finalPrice != other.finalPrice) return false
        if (goodsCode != other.goodsCode) return false
        if (goodsDesc != other.goodsDesc) return false
        if (goodsName != other.goodsName) return false
        if (id != other.id) return false
        if (jifen != other.jifen) return false
        if (monthSale != other.monthSale) return false
        if (monthSales != other.monthSales) return false
        if (picture != other.picture) return false
        if (pictureDetail != other.pictureDetail) return false
        if (price != other.price) return false
        if (rateStatus != other.rateStatus) return false
        if (selloutStatus != other.selloutStatus) return false
        if (shopSubId != other.shopSubId) return false
        if (showDiscount != other.showDiscount) return false
        if (status != other.status) return false
        if (vipPrice != other.vipPrice) return false

        return true
    }

    /**
     * Folds each property's hash in declaration order as result = 31 * result + h, with Int
     * overflow wrapping silently; because of the multiplier, beans whose values are swapped
     * between two fields usually hash differently.
     */
    override fun hashCode(): Int {
        var result = cashierId.hashCode()
        result = 31 * result + cid.hashCode()
        result = 31 * result + discountRate.hashCode()
        result = 31 * result + finalDiscount.hashCode()
        result = 31 * result + finalPrice.hashCode()
        result = 31 * result + goodsCode.hashCode()
        result = 31 * result + goodsDesc.hashCode()
        result = 31 * result + goodsName.hashCode()
        result = 31 * result + id.hashCode()
        // Int properties are added as their own value, which is also their hashCode.
        result = 31 * result + jifen
        result = 31 * result + monthSale.hashCode()
        result = 31 * result + monthSales.hashCode()
        result = 31 * result + picture.hashCode()
        result = 31 * result + pictureDetail.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + rateStatus
        result = 31 * result + selloutStatus.hashCode()
        result = 31 * result + shopSubId.hashCode()
        result = 31 * result + showDiscount.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + vipPrice.hashCode()
        return result
    }
}
