/*
 * Holds one order's detail as it arrives in JSON, with each property bound to its snake_case key
 * through Gson's SerializedName, so the Kotlin names can differ from the key names. Nested objects
 * carry the delivery block, the shop, the goods lines, the order flow steps, the refund
 * application and the member discount. Money comes both as strings, such as pay_amount with
 * default "0.00", and as doubles, such as payment and cover_price, so callers must parse or format
 * each value by its declared type. Yes/no flags are Int values, and the inline notes mark 1 as the
 * enabled case.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Four parameters (waimai, shopInfo, orderGoods, orderFlow) have no default, so Kotlin generates
 * no no-argument constructor. Unless an instance creator is registered, Gson then builds the
 * object without running the constructor. The declared defaults such as "" or 0 are not applied,
 * and a key missing from the JSON leaves even a non-null typed field null. As a data class, equals
 * and hashCode compare every property, including the nested lists, and copy passes the same list
 * references to the new instance.
 */
data class OrderDetailInfo(
    @SerializedName("ignore_small")
    val ignoreSmall: String? = "",
    @SerializedName("cover_charge_status")
    val coverChargeStatus: String = "",
    @SerializedName("discount")
    val discount: String = "",
    @SerializedName("is_waimai")
    val isWaimai: String = "",
    @SerializedName("platform")
    val platform: Int? = 0,
    @SerializedName("edit_address")
    val editAddress: Int = 0,
    @SerializedName("is_takeout")
    val isTakeout: String = "",
    @SerializedName("self_mention")
    val selfMention: String = "",
    @SerializedName("waimai")
    val waimai: Waimai,
    @SerializedName("order_status")
    val orderStatus: Int = 0,
    @SerializedName("cover_charge_price")
    val coverChargePrice: String = "",
    @SerializedName("note_general")
    val noteGeneral: String? = "",
    @SerializedName("show_num")
    val showNum: Int = 0,
    @SerializedName("cover_charge_t_price")
    val coverChargeTPrice: Double? = 0.0,
    @SerializedName("original_amount")
    val originalAmount: String = "",
    @SerializedName("payment")
    val payment: Double = 0.0,
    @SerializedName("port_str")
    val portStr: String = "",
    @SerializedName("cover_charge_type")
    val coverChargeType: String = "",
    @SerializedName("order_type")
    val orderType: String = "",
    @SerializedName("countdown")
    val countdown: String = "",
    @SerializedName("vip_id")
    val vipId: String = "",
    @SerializedName("vip_mobile")
    val vipMobile: String = "",
    @SerializedName("goods_all_price")
    val goodsAllPrice: String = "",
    @SerializedName("user_id")
    val userId: String = "",
    @SerializedName("total_amount")
    val totalAmount: String = "",
    @SerializedName("left_num")
    val leftNum: Int = 0,
    @SerializedName("order_id")
    val orderId: String? = "",
    @SerializedName("status")
    val status: String = "",
    @SerializedName("note")
    val note: String = "",
    @SerializedName("shop_info")
    val shopInfo: ShopInfo,
    @SerializedName("pay_switch")
    val paySwitch: Int = 0,
    @SerializedName("suid")
    val suid: String = "",
    @SerializedName("inventory")
    val inventory: Int = 0,
    @SerializedName("pay_status")
    val payStatus: String = "",
    @SerializedName("order_goods")
    val orderGoods: List<OrderGoodsItem>?,
    @SerializedName("pay_type")
    val payType: String = "",
    @SerializedName("can_evaluate")
    val canEvaluate: Int = 0,
    @SerializedName("coupon_amount")
    val couponAmount: Int = 0,
    @SerializedName("remaining_paytime")
    val remainingPaytime: Long? = 0L,
    @SerializedName("createtime")
    val createtime: String = "",
    @SerializedName("food_code")
    val foodCode: String = "",
    @SerializedName("pay_amount")
    val payAmount: String = "0.00",
    @SerializedName("parse_order_status")
    val parseOrderStatus: String = "",
    @SerializedName("board_num")
    val boardNum: String? = "", //餐位号
    @SerializedName("table_num")
    val tableNum: String? = "",
    @SerializedName("discount_type")
    val discountType: Int = 0,
    @SerializedName("serial_num")
    val serialNum: String = "",
    @SerializedName("parse_pay_type")
    val parsePayType: String = "",
    @SerializedName("goods_detail")
    val goodsDetail: String = "",
    @SerializedName("order_flow")
    val orderFlow: ArrayList<OrderFlowItem>?,
    @SerializedName("note_special")
    val noteSpecial: String = "",
    @SerializedName("bid")
    val bid: String = "",
    @SerializedName("cover_charge_num")
    val coverChargeNum: String = "", // 就餐人数
    @SerializedName("uid")
    val uid: String = "",
    @SerializedName("apply_return_info")
    val applyReturnInfo: ApplyReturnInfo? = null, // 退款申请
    @SerializedName("can_refund")
    val canRefund: Int = 0, // 1 可申请退款
    @SerializedName("evaluate_view")
    val evaluateView: Int = 0, // 1 可查看评价
    @SerializedName("cover_price")
    val coverPrice: Double = 0.0, // 餐具费
    @SerializedName("customer_discount")
    val customerDiscount: Double = 0.0, // 新客立减
    @SerializedName("has_upin_goods")
    val hasUpinGoods: Int = 0,
    @SerializedName("is_confirmorder")
    val confirmorder: Int = 0, // 1 已确认下单
    @SerializedName("order_jifen")
    val orderJifen: Int = 0, // 本单所得积分
    @SerializedName("origin_total_price")
    val originTotalPrice: String = "",
    @SerializedName("rider_type_name")
    val riderTypeName: String = "", // 配送方式
    @SerializedName("vip_discount")
    val vipDiscount: VipDiscount? = null,
    @SerializedName("vip_pay_amount")
    val vipPayAmount: String? = "",
    @SerializedName("vip_price_discount")
    val vipPriceDiscount: Double = 0.0 // 会员价优惠
) {
    // Kotlin already exposes the property as getConfirmorder(), and this adds an is-prefixed
    // accessor that returns the same raw Int, not a Boolean. Callers must still test for 1, which
    // the field note marks as order confirmed.
    fun isConfirmorder(): Int = confirmorder
}
