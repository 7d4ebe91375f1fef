/*
 * Holds one shop entry of a delivery listing, with keys read from JSON through Gson's
 * SerializedName mapping, along with nested rule and goods lists. Besides the mapped values it
 * carries a mutable expand flag. Equality and hashing are written out by hand over all the mapped
 * properties, so the two methods must be edited together whenever a property is added or removed.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Every property except rules and goodsList has a default, so Kotlin callers must pass those two
 * lists explicitly, even if only as null.
 */
data class DeliveryListItem(
  @SerializedName("shop_date")
  val shopDate: String = "",

  @SerializedName("month_sales")
  val monthSales: Int = 0,

  @SerializedName("distance")
  val distance: String = "",

  @SerializedName("sub_shop_name")
  val subShopName: String = "",

  @SerializedName("sumSimilar")
  val sumSimilar: Int = 0,

  @SerializedName("rules")
  val rules: List<RulesItem>?,

  @SerializedName("is_retail")
  val isRetail: Int = 0,

  @SerializedName("shop_score")
  val shopScore: Double = 0.0,

  @SerializedName("shopSimilar")
  val shopSimilar: Int = 0,

  @SerializedName("uid")
  val uid: String = "",

  @SerializedName("goods_list")
  val goodsList: List<GoodsListItem>?,

  @SerializedName("delivery_cost")
  val deliveryCost: String = "",

  @SerializedName("goodsSimilar")
  val goodsSimilar: Int = 0,

  @SerializedName("delivery_type")
  val deliveryType: String = "",

  @SerializedName("id")
  val id: String = "",

  @SerializedName("service_range")
  val serviceRange: Double = 0.0,

  @SerializedName("cm_home")
  val cmHome: String = "",

  @SerializedName("start_delivery_price")
  val startDeliveryPrice: Double = 0.0,

  @SerializedName("address")
  val address: String = "",

  @SerializedName("within_range")
  val withinRange: Boolean = false,

  @SerializedName("shop_name")
  val shopName: String = "",

  @SerializedName("shop_time")
  val shopTime: String = "",

  @SerializedName("logo_img")
  val logoImg: String = "",

  @SerializedName("has_goods")
  val hasGoods: Boolean = false,

  @SerializedName("waimai_time")
  val waimaiTime: Int = 0,

  @SerializedName("category")
  val category: String = "",

  var expand: Boolean = false

) {

  // The UI-only expand state is left out of equality and hashing.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // An exact runtime class match is required, so a null or any other type returns false here.
    if (javaClass != other?.javaClass) return false

    // The class check above makes this cast unable to fail; it only lets the fields of other be
    // read.
    other as DeliveryListItem

    if (shopDate != other.shopDate) return false
    if (monthSales != other.monthSales) return false
    if (distance != other.distance) return false
    if (subShopName != other.subShopName) return false
    if (sumSimilar != other.sumSimilar) return false
    // Lists compare element by element using the item types' own equals; two null lists count as
    // equal.
    if (rules != other.rules) return false
    if (isRetail != other.isRetail) return false
    if (shopScore != other.shopScore) return false
    if (shopSimilar != other.shopSimilar) return false
    if (uid != other.uid) return false
    if (goodsList != other.goodsList) return false
    if (deliveryCost != other.deliveryCost) return false
    if (goodsSimilar != other.goodsSimilar) return false
    if (deliveryType != other.deliveryType) return false
    if (id != other.id) return false
    if (serviceRange != other.serviceRange) return false
    if (cmHome != other.cmHome) return false
    if (startDeliveryPrice != other.startDeliveryPrice) return false
    if (address != other.address) return false
    // The expand property is skipped after this point, so two items that differ only in expand
    // compare as equal.
    if (withinRange != other.withinRange) return false
    if (shopName != other.shopName) return false
    if (shopTime != other.shopTime) return false
    if (logoImg != other.logoImg) return false
    if (hasGoods != other.hasGoods) return false
    if (waimaiTime != other.waimaiTime) return false
    if (category != other.category) return false

    return true
  }

  // This hashes the same properties equals compares, in the same order, so items that are equal
  // always hash alike, and toggling expand never changes the hash.
  override fun hashCode(): Int {
    var result = shopDate.hashCode()
    // Int fields are added in directly, and overflow wraps silently. For example, an empty
    // shopDate (hash 0) with monthSales 5 gives 5, then an empty distance gives 5 * 31 + 0 = 155.
    result = result * 31 + monthSales
    result = result * 31 + distance.hashCode()
    result = result * 31 + subShopName.hashCode()
    result = result * 31 + sumSimilar
    // A null list contributes 0, while an empty list contributes its own hash of 1, so the two
    // hash differently.
    result = result * 31 + (rules?.hashCode() ?: 0)
    result = result * 31 + isRetail
    result = result * 31 + shopScore.hashCode()
    result = result * 31 + shopSimilar
    result = result * 31 + uid.hashCode()
    result = result * 31 + (goodsList?.hashCode() ?: 0)
    result = result * 31 + deliveryCost.hashCode()
    result = result * 31 + goodsSimilar
    result = result * 31 + deliveryType.hashCode()
    result = result * 31 + id.hashCode()
    result = result * 31 + serviceRange.hashCode()
    result = result * 31 + cmHome.hashCode()
    result = result * 31 + startDeliveryPrice.hashCode()
    result = result * 31 + address.hashCode()
    result = result * 31 + withinRange.hashCode()
    result = result * 31 + shopName.hashCode()
    result = result * 31 + shopTime.hashCode()
    result = result * 31 + logoImg.hashCode()
    result = result * 31 + hasGoods.hashCode()
    result = result * 31 + waimaiTime
    result = result * 31 + category.hashCode()
    return result
  }
}
