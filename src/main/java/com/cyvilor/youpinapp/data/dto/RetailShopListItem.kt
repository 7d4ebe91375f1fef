/*
 * Holds one retail shop entry as parsed by Gson, with each JSON key mapped onto a Kotlin property
 * through SerializedName and most properties given fallback defaults. Two mutable properties carry
 * client state: cartCount for the cart total and expand for a UI flag. The hand-written equals and
 * hashCode use the same set of properties, so equal items give equal hashes. cartCount is left out
 * of both, so changing it keeps an item's identity stable, while flipping expand changes it.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Both cartCount and cartNum name the key cart_num. The Transient marker on cartNum's backing
 * field makes Gson skip it under default settings, so only cartCount is filled from JSON and
 * cartNum keeps its default.
 */
data class RetailShopListItem(

		@field:SerializedName("cart_num")
		var cartCount: Int = 0,

		@field:SerializedName("month_sales")
		val monthSales: Int = 0,

		@field:SerializedName("shop_date")
		val shopDate: String = "",

		@field:SerializedName("distance")
		val distance: String = "",

		@field:SerializedName("is_waimai_shop")
		val isWaimaiShop: Int = 0,

		@field:SerializedName("city_code")
		val cityCode: String = "",

		@field:SerializedName("type")
		val type: Int = 0,

		@field:SerializedName("shop_logo")
		val shopLogo: String = "",

		@field:SerializedName("sales")
		val sales: Int = 0,

		@field:SerializedName("shop_score")
		val shopScore: String = "",

		@field:SerializedName("meal_fee_type")
		val mealFeeType: String = "",

		@Transient
		@field:SerializedName("cart_num")
		val cartNum: Int = 0,

		@field:SerializedName("meal_fee")
		val mealFee: String = "",

		@field:SerializedName("uid")
		val uid: String = "",

		@field:SerializedName("goods_list")
		val goodsList: List<RetailGoodsListItem>?,

		@field:SerializedName("activity")
		val activity: List<RetailShopeAct>?,

		@field:SerializedName("home_id")
		val homeId: String = "",

		@field:SerializedName("pay_pattern")
		val payPattern: String = "",

		@field:SerializedName("id")
		val id: String = "",

		@field:SerializedName("is_cmt")
		val isCmt: Int = 0,

		@field:SerializedName("is_across_day")
		val isAcrossDay: String = "",

		@field:SerializedName("lat")
		val lat: String = "",

		@field:SerializedName("lng")
		val lng: String = "",

		@field:SerializedName("is_vip")
		val isVip: Int = 0,

		@field:SerializedName("shop_name")
		val shopName: String = "",

		@field:SerializedName("shop_sub_id")
		val shopSubId: String = "",

		@field:SerializedName("shop_time")
		val shopTime: String = "",

		@field:SerializedName("logo_img")
		val logoImg: String = "",

		@field:SerializedName("goods_number")
		val goodsNumber: String = "",

		@field:SerializedName("has_goods")
		val hasGoods: String = "",

		@field:SerializedName("meal_fee_status")
		val mealFeeStatus: String = "",

		@field:SerializedName("status")
		val status: String = "",

		var expand: Boolean = false
) {

	// Equality and hash ignore cartCount and activity.
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// A null other gives a null class, which never matches this class, so null returns false
		// here.
		if (javaClass != other?.javaClass) return false

		// This cast cannot fail because the class check above has already passed.
		other as RetailShopListItem

		if (monthSales != other.monthSales) return false
		if (shopDate != other.shopDate) return false
		if (distance != other.distance) return false
		if (isWaimaiShop != other.isWaimaiShop) return false
		if (cityCode != other.cityCode) return false
		if (type != other.type) return false
		if (shopLogo != other.shopLogo) return false
		if (sales != other.sales) return false
		if (shopScore != other.shopScore) return false
		if (mealFeeType != other.mealFeeType) return false
		if (cartNum != other.cartNum) return false
		if (mealFee != other.mealFee) return false
		if (uid != other.uid) return false
		// Lists compare by size, order and each element's equals, so two null lists match but null
		// never equals an empty list.
		if (goodsList != other.goodsList) return false
		if (homeId != other.homeId) return false
		if (payPattern != other.payPattern) return false
		if (id != other.id) return false
		if (isCmt != other.isCmt) return false
		if (isAcrossDay != other.isAcrossDay) return false
		if (lat != other.lat) return false
		if (lng != other.lng) return false
		if (isVip != other.isVip) return false
		if (shopName != other.shopName) return false
		if (shopSubId != other.shopSubId) return false
		if (shopTime != other.shopTime) return false
		if (logoImg != other.logoImg) return false
		if (goodsNumber != other.goodsNumber) return false
		if (hasGoods != other.hasGoods) return false
		if (mealFeeStatus != other.mealFeeStatus) return false
		if (status != other.status) return false
		// Because expand takes part, toggling it makes a previously equal item unequal, so an item
		// used as a key in a hash-based set or map should not have expand changed while it is
		// stored.
		return expand == other.expand
	}

	override fun hashCode(): Int {
		// Seeds with monthSales and folds in each later property as 31 * result + hash, in the
		// same order as equals, and Int arithmetic wraps on overflow. For example, monthSales 2
		// and a shopDate hashing to 7 give 31 * 2 + 7 = 69 before distance is added.
		var result = monthSales
		result = 31 * result + shopDate.hashCode()
		result = 31 * result + distance.hashCode()
		result = 31 * result + isWaimaiShop
		result = 31 * result + cityCode.hashCode()
		result = 31 * result + type
		result = 31 * result + shopLogo.hashCode()
		result = 31 * result + sales
		result = 31 * result + shopScore.hashCode()
		result = 31 * result + mealFeeType.hashCode()
		result = 31 * result + cartNum
		result = 31 * result + mealFee.hashCode()
		result = 31 * result + uid.hashCode()
		// A null goodsList contributes 0, which matches equals treating two nulls as equal.
		result = 31 * result + (goodsList?.hashCode() ?: 0)
		result = 31 * result + homeId.hashCode()
		result = 31 * result + payPattern.hashCode()
		result = 31 * result + id.hashCode()
		result = 31 * result + isCmt
		result = 31 * result + isAcrossDay.hashCode()
		result = 31 * result + lat.hashCode()
		result = 31 * result + lng.hashCode()
		result = 31 * result + isVip
		result = 31 * result + shopName.hashCode()
		result = 31 * result + shopSubId.hashCode()
		result = 31 * result + shopTime.hashCode()
		result = 31 * result + logoImg.hashCode()
		result = 31 * result + goodsNumber.hashCode()
		result = 31 * result + hasGoods.hashCode()
		result = 31 * result + mealFeeStatus.hashCode()
		result = 31 * result + status.hashCode()
		// Boolean.hashCode gives 1231 for true and 1237 for false, so toggling expand always
		// changes the final value.
		result = 31 * result + expand.hashCode()
		return result
	}
}
