/*
 * Holds the refund detail of one order read from JSON, each property taking the value of the key
 * named in its SerializedName annotation, with shop data, goods lines and cancel reasons nested as
 * ShopInfo, OrderGoodsItem and CancelreasonItem objects.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Since shopInfo, orderGoods and cancelreason have no defaults, Kotlin generates no no-argument
 * constructor, so Gson builds instances without running the constructor and the defaults shown
 * apply only when the class is built from Kotlin code; a key absent from the JSON then leaves its
 * property null or zero. Several money values such as payAmount, totalAmount and couponAmount are
 * Strings while others like totalRefundPrice are Doubles, so the Strings need parsing before
 * arithmetic.
 */
data class RefundInfo(
    @SerializedName("note")
    val note: String = "",
    @SerializedName("shop_info")
    val shopInfo: ShopInfo,
    @SerializedName("cover_charge_status")
    val coverChargeStatus: String = "",
    @SerializedName("discount")
    val discount: String = "",
    @SerializedName("is_waimai")
    val isWaimai: String = "",
    @SerializedName("suid")
    val suid: String = "",
    @SerializedName("is_takeout")
    val isTakeout: String = "",
    @SerializedName("inventory")
    val inventory: Int = 0,
    @SerializedName("tangshi_order_status_id")
    val tangshiOrderStatusId: String = "",
    @SerializedName("order_status")
    val orderStatus: String = "",
    @SerializedName("finishtime")
    val finishtime: String = "",
    @SerializedName("pay_status")
    val payStatus: String = "",
    @SerializedName("delivery_cost")
    val deliveryCost: Double = 0.0,
    @SerializedName("note_general")
    val noteGeneral: String = "",
    @SerializedName("show_num")
    val showNum: Int = 0,
    @SerializedName("original_amount")
    val originalAmount: Double = 0.0,
    @SerializedName("order_goods")
    val orderGoods: List<OrderGoodsItem>?,
    @SerializedName("pay_type")
    val payType: String = "",
    @SerializedName("vip_discount")
    val vipDiscount: String = "",
    @SerializedName("tangshi_order_status_name")
    val tangshiOrderStatusName: String = "",
    @SerializedName("coupon_amount")
    val couponAmount: String = "",
    @SerializedName("pay_status_name")
    val payStatusName: String = "",
    @SerializedName("createtime")
    val createtime: String = "",
    @SerializedName("cancelreason")
    val cancelreason: ArrayList<CancelreasonItem>?,
    @SerializedName("user_cancel_createtime")
    val userCancelCreatetime: String = "",
    @SerializedName("pay_amount")
    val payAmount: String = "",
    @SerializedName("total_refund_price")
    val totalRefundPrice: Double = 0.0,
    @SerializedName("parse_order_status")
    val parseOrderStatus: String = "",
    @SerializedName("discount_type")
    val discountType: String = "",
    @SerializedName("parse_pay_type")
    val parsePayType: String = "",
    @SerializedName("goods_all_price")
    val goodsAllPrice: Double = 0.0,
    @SerializedName("note_special")
    val noteSpecial: String = "",
    @SerializedName("total_amount")
    val totalAmount: String = "",
    @SerializedName("left_num")
    val leftNum: Int = 0,
    @SerializedName("order_id")
    val orderId: String = "",
    @SerializedName("cover_charge_num")
    val coverChargeNum: String = "",
    @SerializedName("status")
    val status: String = "",
    @SerializedName("goods_total_refund")
    val goodsTotalRefund: Double = 0.0
)
