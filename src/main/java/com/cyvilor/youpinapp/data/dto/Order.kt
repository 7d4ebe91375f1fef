/*
 * Holds one order as Gson reads it from JSON, with each key mapped by its SerializedName. Amounts,
 * times and statuses are mostly strings, while ids, counts and flags are Ints. equals and hashCode
 * are overridden to use the same 27 fields in the same order, so an order can serve as a set
 * member or map key. Two orders that differ only in the skipped fields count as one.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * goodsInfo is the only parameter without a default, so Kotlin callers must always pass it, even
 * if only as null. The generated copy, toString and componentN functions still cover every field,
 * including the three that equality skips.
 */
data class Order(
    @SerializedName("paded_amt")
    val padedAmt: String = "",
    @SerializedName("goods_info")
    val goodsInfo: List<GoodsInfo>?,
    @SerializedName("isWaimai")
    val isWaimai: String? = "1",
    @SerializedName("order_status_id")
    val orderStatusId: Int = 0,
    @SerializedName("goods_total_num")
    val goodsTotalNum: Int = 1,
    @SerializedName("pay_platform")
    val payPlatform: Int? = 0,
    @SerializedName("self_mention")
    val selfMention: Int = 0,
    @SerializedName("discount_amt")
    val discountAmt: String = "",
    @SerializedName("platform")
    val platform: String? = "",
    @SerializedName("out_order_time")
    val outOrderTime: String = "",
    @SerializedName("order_status")
    val orderStatus: String = "",
    @SerializedName("total_amt")
    val totalAmt: String = "",
    @SerializedName("pay_status")
    val payStatus: String = "",
    @SerializedName("needpay_amt")
    val needpayAmt: String = "",
    @SerializedName("out_shop_id")
    val outShopId: String = "",
    @SerializedName("out_user_id")
    val outUserId: String = "",
    @SerializedName("out_shop_logo")
    val outShopLogo: String = "",
    @SerializedName("tag")
    val tag: String = "",
    @SerializedName("can_evaluate")
    val canEvaluate: Int = 0,
    @SerializedName("order_type")
    val orderType: Int = 0,
    @SerializedName("goods_name")
    val goodsName: String = "",
    @SerializedName("pre_shippingtime")
    val preShippingtime: String = "",
    @SerializedName("out_order_status")
    val outOrderStatus: Int = 0,
    @SerializedName("out_shop_uid")
    val outShopUid: String = "",
    @SerializedName("user_id")
    val userId: String = "",
    @SerializedName("out_order_id")
    val outOrderId: String = "",
    @SerializedName("out_shop_name")
    val outShopName: String = "",
    @SerializedName("order_num")
    val orderNum: String = "",
    @SerializedName("remaining_paytime")
    val remainingPaytime: Long = 0,
    //点餐模式，"1" 为零售堂食先下单后付款
    @SerializedName("order_model")
    val orderModel: String = ""
) {

    // Equality ignores isWaimai, payPlatform and remainingPaytime.
    override fun equals(other: Any?): Boolean {
        // The identity check returns early. The class check then rejects null and any other
        // runtime class, which is what lets the cast below succeed.
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // After this cast, other is smart-cast to Order, so its fields can be read directly in the
        // checks below.
        other as Order

        // Each check uses !=, which calls equals. goodsInfo therefore compares the two lists
        // element by element through GoodsInfo's own equals, and a null list matches only another
        // null list.
        if (padedAmt != other.padedAmt) return false
        if (goodsInfo != other.goodsInfo) return false
        if (orderStatusId != other.orderStatusId) return false
        if (goodsTotalNum != other.goodsTotalNum) return false
        if (selfMention != other.selfMention) return false
        if (discountAmt != other.discountAmt) return false
        if (platform != other.platform) return false
        if (outOrderTime != other.outOrderTime) return false
        if (orderStatus != other.orderStatus) return false
        if (totalAmt != other.totalAmt) return false
        if (payStatus != other.payStatus) return false
        if (needpayAmt != other.needpayAmt) return false
        if (outShopId != other.outShopId) return false
        if (outUserId != other.outUserId) return false
        if (outShopLogo != other.outShopLogo) return false
        if (tag != other.tag) return false
        if (canEvaluate != other.canEvaluate) return false
        if (orderType != other.orderType) return false
        if (goodsName != other.goodsName) return false
        if (preShippingtime != other.preShippingtime) return false
        if (outOrderStatus != other.outOrderStatus) return false
        if (outShopUid != other.outShopUid) return false
        if (userId != other.userId) return false
        if (outOrderId != other.outOrderId) return false
        if (outShopName != other.outShopName) return false
        if (orderNum != other.orderNum) return false
        if (orderModel != other.orderModel) return false

        // Reached only when all 27 compared fields match.
        return true
    }

    // Folds the same fields that equals checks into one Int, using result = 31 * result +
    // fieldHash, so orders that are equal always hash equal. Int fields add their own value, and a
    // null nullable field adds 0. If padedAmt hashes to h, the next step gives 31*h plus the hash
    // of goodsInfo. Overflow simply wraps. For example, two orders that differ only in
    // remainingPaytime (0 versus 120) get the same hash and compare equal, so a HashSet keeps just
    // one of them.
    override fun hashCode(): Int {
        var result = padedAmt.hashCode()
        result = 31 * result + (goodsInfo?.hashCode() ?: 0)
        result = 31 * result + orderStatusId
        result = 31 * result + goodsTotalNum
        result = 31 * result + selfMention
        result = 31 * result + discountAmt.hashCode()
        result = 31 * result + (platform?.hashCode() ?: 0)
        result = 31 * result + outOrderTime.hashCode()
        result = 31 * result + orderStatus.hashCode()
        result = 31 * result + totalAmt.hashCode()
        result = 31 * result + payStatus.hashCode()
        result = 31 * result + needpayAmt.hashCode()
        result = 31 * result + outShopId.hashCode()
        result = 31 * result + outUserId.hashCode()
        result = 31 * result + outShopLogo.hashCode()
        result = 31 * result + tag.hashCode()
        result = 31 * result + canEvaluate
        result = 31 * result + orderType
        result = 31 * result + goodsName.hashCode()
        result = 31 * result + preShippingtime.hashCode()
        result = 31 * result + outOrderStatus
        result = 31 * result + outShopUid.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + outOrderId.hashCode()
        result = 31 * result + outShopName.hashCode()
        result = 31 * result + orderNum.hashCode()
        result = 31 * result + (orderModel?.hashCode() ?: 0)
        return result
    }
}
