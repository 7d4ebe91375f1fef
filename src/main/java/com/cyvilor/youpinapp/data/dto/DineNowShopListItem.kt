/*
 * Describes one shop entry from a JSON list response, which Gson fills through the SerializedName
 * keys, with nested goods, rules and a location. Most scalar properties have defaults, while
 * goodsList, location and rules must be passed when the item is built in code. Equality and
 * hashing are written by hand so that the expand flag is ignored, letting an item equal a newly
 * parsed copy whatever its expand state.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * expand is the only mutable property; because equals and hashCode skip it, toggling it leaves the
 * item's equality and its hash-bucket placement unchanged.
 */
data class DineNowShopListItem(

	@field:SerializedName("shop_date")
	val shopDate: String = "",

	@field:SerializedName("category_name")
	val categoryName: String = "",

	@field:SerializedName("month_sales")
	val monthSales: Int = 0,

	@field:SerializedName("distance")
	val distance: String = "",

	@field:SerializedName("sub_shop_name")
	val subShopName: String = "",

	@field:SerializedName("sumSimilar")
	val sumSimilar: Int = 0,

	@field:SerializedName("is_waimai")
	val isWaimai: Int = 0,

	@field:SerializedName("is_retail")
	val isRetail: Int = 0,

	@field:SerializedName("shop_score")
	val shopScore: Double = 0.0,

	@field:SerializedName("shopSimilar")
	val shopSimilar: Int = 0,

	@field:SerializedName("evaluation")
	val evaluation: String = "",

	@field:SerializedName("uid")
	val uid: String = "",

	@field:SerializedName("goods_list")
	val goodsList: List<GoodsListItem>?,

	@field:SerializedName("delivery_cost")
	val deliveryCost: String = "",

	@field:SerializedName("goodsSimilar")
	val goodsSimilar: Int = 0,

	@field:SerializedName("id")
	val id: String = "",

	@field:SerializedName("cm_home")
	val cmHome: String = "",

	@field:SerializedName("start_delivery_price")
	val startDeliveryPrice: String = "",

	@field:SerializedName("address")
	val address: String = "",

	@field:SerializedName("is_store")
	val isStore: Int = 0,

	@field:SerializedName("within_range")
	val withinRange: Boolean = false,

	@field:SerializedName("shop_name")
	val shopName: String = "",

	@field:SerializedName("shop_time")
	val shopTime: String = "",

	@field:SerializedName("logo_img")
	val logoImg: String = "",

	@field:SerializedName("shop_business")
	val shopBusiness: Int = 0,

	@field:SerializedName("district")
	val district: String = "",

	@field:SerializedName("location")
	val location: Location,

	@field:SerializedName("category")
	val category: String = "",

	@field:SerializedName("rules")
	val rules: List<RulesItem>?,

	var expand : Boolean = false
) {

	// The UI-only expand flag is left out of equality.
	override fun equals(other: Any?): Boolean {
		// The same reference is equal at once, skipping the field checks below.
		if (this === other) return true
		// A null other has a null class and fails here, as does any object of another class.
		if (javaClass != other?.javaClass) return false

		// The class check above ensures this cast succeeds, so the lines below can read other's
		// properties directly.
		other as DineNowShopListItem

		// Fields are checked in declaration order, and the first difference returns false.
		if (shopDate != other.shopDate) return false
		if (categoryName != other.categoryName) return false
		if (monthSales != other.monthSales) return false
		if (distance != other.distance) return false
		if (subShopName != other.subShopName) return false
		if (sumSimilar != other.sumSimilar) return false
		if (isWaimai != other.isWaimai) return false
		if (isRetail != other.isRetail) return false
		if (shopScore != other.shopScore) return false
		if (shopSimilar != other.shopSimilar) return false
		if (evaluation != other.evaluation) return false
		if (uid != other.uid) return false
		// Null matches only null; otherwise the lists compare element by element, in order, using
		// GoodsListItem equality.
		if (goodsList != other.goodsList) return false
		if (deliveryCost != other.deliveryCost) return false
		if (goodsSimilar != other.goodsSimilar) return false
		if (id != other.id) return false
		if (cmHome != other.cmHome) return false
		if (startDeliveryPrice != other.startDeliveryPrice) return false
		if (address != other.address) return false
		if (isStore != other.isStore) return false
		if (withinRange != other.withinRange) return false
		if (shopName != other.shopName) return false
		if (shopTime != other.shopTime) return false
		if (logoImg != other.logoImg) return false
		if (shopBusiness != other.shopBusiness) return false
		if (district != other.district) return false
		// This depends on Location's own equals.
		if (location != other.location) return false
		if (category != other.category) return false
		// rules counts for equality though hashCode skips it; equal items still share every hashed
		// field, so equal items always hash alike.
		if (rules != other.rules) return false

		return true
	}

	// Neither rules nor expand contribute to the hash.
	override fun hashCode(): Int {
		// Each step computes result = 31 * result + fieldHash, and Int overflow simply wraps.
		var result = shopDate.hashCode()
		result = 31 * result + categoryName.hashCode()
		// An Int field adds its own value, so a monthSales of 5 adds 5 at this step.
		result = 31 * result + monthSales
		result = 31 * result + distance.hashCode()
		result = 31 * result + subShopName.hashCode()
		result = 31 * result + sumSimilar
		result = 31 * result + isWaimai
		result = 31 * result + isRetail
		result = 31 * result + shopScore.hashCode()
		result = 31 * result + shopSimilar
		result = 31 * result + evaluation.hashCode()
		result = 31 * result + uid.hashCode()
		// A null goodsList adds 0, while an empty list adds 1, so the two hash differently.
		result = 31 * result + (goodsList?.hashCode() ?: 0)
		result = 31 * result + deliveryCost.hashCode()
		result = 31 * result + goodsSimilar
		result = 31 * result + id.hashCode()
		result = 31 * result + cmHome.hashCode()
		result = 31 * result + startDeliveryPrice.hashCode()
		result = 31 * result + address.hashCode()
		result = 31 * result + isStore
		// Boolean hashes are 1231 for true and 1237 for false.
		result = 31 * result + withinRange.hashCode()
		result = 31 * result + shopName.hashCode()
		result = 31 * result + shopTime.hashCode()
		result = 31 * result + logoImg.hashCode()
		result = 31 * result + shopBusiness
		result = 31 * result + district.hashCode()
		result = 31 * result + location.hashCode()
		result = 31 * result + category.hashCode()
		return result
	}
}
