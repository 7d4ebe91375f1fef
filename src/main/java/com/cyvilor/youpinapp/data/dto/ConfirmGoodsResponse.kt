/*
 * Holds the order-confirmation payload that Gson builds from JSON by matching each SerializedName
 * key. It carries the shop, an optional goods list, and the price, discount and cover-charge
 * figures. Money values come in mixed types: some are strings, such as payAmount and total, and
 * some are numbers, such as psCoupon and coverPrice. Several flags are Int values where the
 * comments give 0 for no and 1 for yes.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Because shopInfo and goodsList have no defaults, the class has no no-arg constructor, so Gson's
 * reflective path skips the Kotlin defaults. A key missing from the JSON therefore leaves its
 * field at null, 0 or false, even for non-null types. payAmount is the only var, so it alone can
 * be reassigned after parsing.
 */
data class ConfirmGoodsResponse(
    @SerializedName("shop_info") val shopInfo: Shop,
    @SerializedName("note") val note: String = "",
    @SerializedName("is_internal") val isInternal: Int = 0,
    @SerializedName("order_id") val orderId: String? = "",
    @SerializedName("discount_info") val discountInfo: String = "",
    @SerializedName("num") val num: Int = 0,
    @SerializedName("vip_discount") val vipDiscount: VipDiscount? = null,
    @SerializedName("pay_amount") var payAmount: String = "",
    @SerializedName("ps_coupon") val psCoupon: Double = 0.0,
    @SerializedName("discount") val discount: String? = "",
    @SerializedName("is_delivery_deduction") val isDeliveryDeduction: Int = 0,
    @SerializedName("board_num") val boardNum: String = "",
    @SerializedName("goods_total_price") val goodsTotalPrice: String = "",
    @SerializedName("is_takeout") val isTakeout: Int = 0,
    @SerializedName("total_show") val totalShow: Boolean = false,
    @SerializedName("discount_type") val discountType: Int? = 0,
    @SerializedName("has_unfinished") val hasUnfinished: Boolean = false,
    @SerializedName("total") val total: String = "",
    @SerializedName("goods_list") val goodsList: List<ListItem>?,
    @SerializedName("cover_charge_price") val coverChargePrice: Double = 0.0,
    @SerializedName("cover_charge_t_price") val coverChargeTPrice: String = "0.00",
    @SerializedName("packing_charges") val packingCharges: String = "",
    @SerializedName("cover_charge_type") val coverChargeType: Int = 0,
    @SerializedName("cover_charge_num") val coverChargeNum: Int = 0,
    /** 加菜时为 "dishadd" */
    @SerializedName("action") val action: String = "",
    /** 餐具费用说明 */
    @SerializedName("cover_content") val coverContent: String = "",
    /** 餐具费 */
    @SerializedName("cover_price") val coverPrice: Float = 0f,
    /** 新客立减 */
    @SerializedName("customer_discount") val customerDiscount: Double = 0.0,
    @SerializedName("customer_type_name") val customerTypeName: String = "",
    /** 会员价优惠 */
    @SerializedName("vip_price_discount") val vipPriceDiscount: Double = 0.0,
    @SerializedName("original_total_price") val originalTotalPrice: String? = "0",
    /** 是否自取 0:否 1:是 */
    @SerializedName("self_mention") val selfMention: Int = 0,
    @SerializedName("order_active_type") val orderActiveType: Int = 0,
    /** 是否含U品商品 0:否 1:是 */
    @SerializedName("has_upin_goods") val hasUpinGoods: Int = 0
)
