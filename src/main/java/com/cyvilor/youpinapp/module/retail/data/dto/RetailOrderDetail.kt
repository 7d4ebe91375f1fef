/*
 * Holds one retail order's detail as the server returns it, and carries it between Android
 * components as a Parcelable. Gson fills the properties from the JSON keys named in the
 * SerializedName annotations. writeToParcel flattens the values into a Parcel, and the secondary
 * constructor, reached through CREATOR, reads them back. The two sides share no schema, only
 * position, so each value must be read with the same type and in the same slot it was written.
 * Booleans travel as 1 or 0 ints, the two lists as typed lists, and LifeCircle and LocationInfo as
 * nested parcelables.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import kotlin.jvm.JvmField

/**
 * Properties follow their JSON keys in camel case, except model, which is bound to order_type, and
 * customerAmount and customerDiscount, which drop the n_ prefix. Amounts arrive in mixed types
 * (Double, Float, Int or String), so callers must convert them before doing arithmetic. Flags such
 * as isUnpaid, isTakeout and canEvaluate are Int, while the show...Btn flags are Boolean.
 * goodsList, flowList and countdownTime have no default, so every direct construction must pass
 * them.
 */
data class RetailOrderDetail(
    @SerializedName("show_refund_rule_btn")
    val showRefundRuleBtn: Boolean = false,
    @SerializedName("order_cancel_status")
    val orderCancelStatus: String? = "",
    @SerializedName("is_unpaid")
    /**
     * 是否待支付
     */
    val isUnpaid: Int = 0,
    @SerializedName("discount")
    val discount: Double = 0.0,
    @SerializedName("shop_img")
    /**
     * 店铺图
     */
    val shopImg: String? = "",
    @SerializedName("cancel_type")
    val cancelType: String? = "",
    @SerializedName("order_instructions")
    val orderInstructions: String? = "",
    @SerializedName("order_status")
    val orderStatus: Int = 0,
    @SerializedName("delivery_cost")
    val deliveryCost: Float = 0.0f,
    @SerializedName("goods_list")
    val goodsList: ArrayList<GoodsListItem>?,
    @SerializedName("province")
    val province: String? = "",
    @SerializedName("user_mobile")
    /**
     * 用户手机号
     */
    val userMobile: String? = "",
    @SerializedName("vip_discount_amount")
    val vipDiscountAmount: String? = "",
    @SerializedName("delivery_type")
    val deliveryType: String? = "",
    @SerializedName("is_cancel_status")
    val isCancelStatus: Boolean = false,
    @SerializedName("show_apply_refund_btn")
    val showApplyRefundBtn: Boolean = false,
    @SerializedName("show_cancel_btn")
    val showCancelBtn: Boolean = false,
    @SerializedName("flow_list")
    val flowList: ArrayList<FlowListItem>?,
    @SerializedName("unpaid_text")
    val unpaidText: String? = "",
    @SerializedName("lat")
    val lat: String? = "",
    @SerializedName("rider_mobile")
    val riderMobile: String? = "",
    @SerializedName("lng")
    val lng: String? = "",
    @SerializedName("create_time")
    val createTime: String? = "",
    @SerializedName("show_again_btn")
    val showAgainBtn: Boolean = false,
    @SerializedName("shop_lat")
    val shopLat: String? = "",
    @SerializedName("refuse_reason")
    val refuseReason: String? = "",
    @SerializedName("pt_discount_amount")
    val ptDiscountAmount: String? = "",
    @SerializedName("countdown")
    val countdown: Int = 0,
    @SerializedName("countdown_time")
    /**
     * 倒计时时间
     */
    val countdownTime: Int,
    @SerializedName("pre_shipping_time")
    /**
     * 预计送达时间
     */
    val preShippingTime: String? = "",
    @SerializedName("shop_name")
    val shopName: String? = "",
    @SerializedName("shop_lng")
    val shopLng: String? = "",
    @SerializedName("is_cancel_text")
    val isCancelText: String? = "",
    @SerializedName("user_id")
    val userId: String? = "",
    @SerializedName("total_amount")
    val totalAmount: Int = 0,
    @SerializedName("rider_name")
    val riderName: String? = "",
    @SerializedName("status_text")
    val statusText: String? = "",
    @SerializedName("order_id")
    val orderId: String? = "",
    @SerializedName("eid")
    val eid: String? = "",
    @SerializedName("user_name")
    val userName: String? = "",
    @SerializedName("pay_type_text")
    val payTypeText: String? = "",
    @SerializedName("show_refund_detail_btn")
    val showRefundDetailBtn: Boolean = false,
    @SerializedName("uid")
    val uid: String? = "",
    @SerializedName("mj_discount_amount")
    /**
     * 满减
     */
    val mjDiscountAmount: String? = "",
    @SerializedName("arrived")
    val arrived: String? = "",
    @SerializedName("pay_status")
    /**
     * 支付状态
     */
    val payStatus: Int = 0,
    @SerializedName("is_takeout")
    /**
     * 是否是自取
     */
    val isTakeout: Int = 0,
    @SerializedName("order_type")
    val model: String? = "0", //订单模式 "0-支持扫码点餐 可选自取/外卖""1-仅支持下单自取",
    @SerializedName("pay_type")
    val payType: String? = "",
    @SerializedName("can_evaluate")
    val canEvaluate: Int = 0,
    @SerializedName("transaction_on")
    val transactionOn: String? = "",
    @SerializedName("packing_charges")
    /**
     * 打包费
     */
    val packingCharges: Float = 0.0f,
    @SerializedName("coupon_amount")
    /**
     * 优惠券减免的总金额
     */
    val couponAmount: String? = "",
    @SerializedName("address")
    val address: String? = "",
    @SerializedName("is_pay_success")
    val isPaySuccess: String? = "",
    @SerializedName("show_can_evaluate_btn")
    val showCanEvaluateBtn: Boolean = false,
    @SerializedName("waimai_status")
    val waimaiStatus: Int = 1,
    @SerializedName("discount_type")
    val discountType: String? = "",
    @SerializedName("serial_num")
    val serialNum: String? = "",
    @SerializedName("shop_sub_id")
    val shopSubId: String? = "",
    @SerializedName("cancel_reason")
    val cancelReason: String? = "",
    @SerializedName("goods_number")
    val goodsNumber: String? = "",
    @SerializedName("vip_price_amount")
    /**
     * vip会员减免总金额
     */
    val vipPriceAmount: Int = 0,
    @SerializedName("shop_phone")
    val shopPhone: String? = "",
    @SerializedName("arrived_time")
    val arrivedTime: String? = "",
    @SerializedName("mark")
    val mark: String? = "",
    @SerializedName("pay_amount")
    val payAmount: String? = "",
    @SerializedName("get_point")
    /**
     * 本次消费可获得积分
     */
    val getPoint: String? = "",
    @SerializedName("n_customer_amount")
    /**
     * 总计
     */
    val customerAmount: Double = 0.0,
    @SerializedName("n_customer_discount")
    /**
     * 会员折扣优惠总金额
     */
    val customerDiscount: Double = 0.0,
    @SerializedName("look_evaluate")
    val lookEvaluate: Boolean = false,
    @SerializedName("life_circle")
    val lifeCircle: LifeCircle? = null,
    @SerializedName("location_info")
    val locationInfo: LocationInfo? = null,
    @SerializedName("countdown_time_stamp")
    /**
     * 倒计时的时间戳，由服务器返回
     */
    val countdownTimeStamp: Long = 0,
    @SerializedName("show_contact_merchant_btn")
    val showContactMerchantBtn: Boolean = false,
    @SerializedName("show_contact_rider_btn")
    val showContactRiderBtn: Boolean = false,
    @SerializedName("order_delivery_type")
    val orderDeliveryType: Int = 0, //配送方式
    @SerializedName("pickup_code")
    val pickupCode: String = "", //自提核销二维码
    @SerializedName("shop_address")
    val shopAddress: String = "", //店铺地址
    @SerializedName("shop_time")
    val shopTime: List<List<String>> = listOf(),
    @SerializedName("take_goods_time")
    val takeGoodsTime: String = "",
    @SerializedName("platform")
    val platform: Int = 0//平台来源
) : Parcelable {

    // Rebuilds an order from a Parcel written by writeToParcel and passes each read value
    // positionally to the primary constructor. This sequence must stay in lockstep with the write
    // calls. Inserting, removing or retyping a value on one side shifts every later read and
    // quietly corrupts the rest of the object rather than failing. A boolean comes back true only
    // when its stored int is exactly 1. The two trailing elvis operators turn the
    // platform-nullable readString result into "" for the non-null pickupCode and shopAddress
    // parameters.
    constructor(source: Parcel) : this(
        1 == source.readInt(),
        source.readString(),
        source.readInt(),
        source.readDouble(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readFloat(),
        source.createTypedArrayList(GoodsListItem.CREATOR),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        1 == source.readInt(),
        1 == source.readInt(),
        1 == source.readInt(),
        source.createTypedArrayList(FlowListItem.CREATOR),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        1 == source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        1 == source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readString(),
        source.readFloat(),
        source.readString(),
        source.readString(),
        source.readString(),
        1 == source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readDouble(),
        source.readDouble(),
        1 == source.readInt(),
        source.readParcelable<LifeCircle>(LifeCircle::class.java.classLoader),
        source.readParcelable<LocationInfo>(LocationInfo::class.java.classLoader),
        source.readLong(),
        1 == source.readInt(),
        1 == source.readInt(),
        source.readInt(),
        source.readString() ?: "",
        source.readString() ?: ""
    )

    // Returns 0, so no CONTENTS_FILE_DESCRIPTOR bit is reported for this object.
    override fun describeContents() = 0

    // Writes the values in exactly the order the Parcel constructor reads them. The flags argument
    // is not consulted, and the nested parcelables are written with flag 0.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A boolean is stored as 1 or 0. For example, showRefundRuleBtn = true writes 1, and the
        // reader's 1 == readInt() turns it back into true.
        dest.writeInt((if (showRefundRuleBtn) 1 else 0))
        // writeString accepts null, so a null orderCancelStatus round-trips as null even though
        // its declared default is "".
        dest.writeString(orderCancelStatus)
        dest.writeInt(isUnpaid)
        // discount goes out as a 64-bit double, while deliveryCost two lines down is a 32-bit
        // float. Each must be read back with the matching readDouble or readFloat, or every later
        // value is misread.
        dest.writeDouble(discount)
        dest.writeString(shopImg)
        dest.writeString(cancelType)
        dest.writeString(orderInstructions)
        dest.writeInt(orderStatus)
        dest.writeFloat(deliveryCost)
        // writeTypedList stores the element count, or -1 for a null list, and then each
        // GoodsListItem. createTypedArrayList on the read side turns -1 back into null, so a null
        // list returns as null rather than empty.
        dest.writeTypedList(goodsList)
        dest.writeString(province)
        dest.writeString(userMobile)
        dest.writeString(vipDiscountAmount)
        dest.writeString(deliveryType)
        dest.writeInt((if (isCancelStatus) 1 else 0))
        dest.writeInt((if (showApplyRefundBtn) 1 else 0))
        dest.writeInt((if (showCancelBtn) 1 else 0))
        // flowList follows the same count-then-items layout, read back with FlowListItem.CREATOR.
        dest.writeTypedList(flowList)
        dest.writeString(unpaidText)
        dest.writeString(lat)
        dest.writeString(riderMobile)
        dest.writeString(lng)
        dest.writeString(createTime)
        dest.writeInt((if (showAgainBtn) 1 else 0))
        dest.writeString(shopLat)
        dest.writeString(refuseReason)
        dest.writeString(ptDiscountAmount)
        // countdown and countdownTime take two separate int slots; the server timestamp further
        // down is a long in its own slot.
        dest.writeInt(countdown)
        dest.writeInt(countdownTime)
        dest.writeString(preShippingTime)
        dest.writeString(shopName)
        dest.writeString(shopLng)
        dest.writeString(isCancelText)
        dest.writeString(userId)
        dest.writeInt(totalAmount)
        dest.writeString(riderName)
        dest.writeString(statusText)
        dest.writeString(orderId)
        dest.writeString(eid)
        dest.writeString(userName)
        dest.writeString(payTypeText)
        dest.writeInt((if (showRefundDetailBtn) 1 else 0))
        dest.writeString(uid)
        dest.writeString(mjDiscountAmount)
        dest.writeString(arrived)
        dest.writeInt(payStatus)
        dest.writeInt(isTakeout)
        // model holds the raw order_type string. It can be written as null, since its "0" default
        // applies only when a caller omits it.
        dest.writeString(model)
        dest.writeString(payType)
        dest.writeInt(canEvaluate)
        dest.writeString(transactionOn)
        // packingCharges is a Float like deliveryCost and must stay paired with readFloat.
        dest.writeFloat(packingCharges)
        dest.writeString(couponAmount)
        dest.writeString(address)
        dest.writeString(isPaySuccess)
        dest.writeInt((if (showCanEvaluateBtn) 1 else 0))
        dest.writeInt(waimaiStatus)
        dest.writeString(discountType)
        dest.writeString(serialNum)
        dest.writeString(shopSubId)
        dest.writeString(cancelReason)
        dest.writeString(goodsNumber)
        // vipPriceAmount is an Int here, while the other VIP and coupon amounts around it are
        // Strings, so its slot uses writeInt.
        dest.writeInt(vipPriceAmount)
        dest.writeString(shopPhone)
        dest.writeString(arrivedTime)
        dest.writeString(mark)
        dest.writeString(payAmount)
        dest.writeString(getPoint)
        // customerAmount and customerDiscount are the only Double amounts besides discount,
        // written back to back.
        dest.writeDouble(customerAmount)
        dest.writeDouble(customerDiscount)
        dest.writeInt(if (lookEvaluate) 1 else 0)
        // writeParcelable records the class name before the object's own data, or a null marker
        // when lifeCircle is null. The reader resolves the name with LifeCircle's class loader and
        // returns null for the marker.
        dest.writeParcelable(lifeCircle, 0)
        dest.writeParcelable(locationInfo, 0)
        // countdownTimeStamp is the only long in the stream. Reading it with readInt would
        // misalign every value after it.
        dest.writeLong(countdownTimeStamp)
        dest.writeInt(if (showContactMerchantBtn) 1 else 0)
        dest.writeInt(if (showContactRiderBtn) 1 else 0)
        dest.writeInt(orderDeliveryType)
        // pickupCode and shopAddress are non-null, so writeString never stores null for them here.
        dest.writeString(pickupCode)
        dest.writeString(shopAddress)
    }

    // Holds the documented order_type values and the CREATOR that the Parcelable machinery needs
    // to rebuild instances.
    companion object {
        /**
         * Both values are Strings because model keeps order_type as the raw JSON string rather
         * than a number.
         */
        const val MODEL_SUPPORT_TAKE_WAY = "0"//支持外卖和自取
        const val MODEL_SUPPORT_DINE_NOW = "1"//仅支持自取

        /**
         * JvmField exposes CREATOR as a public static field on RetailOrderDetail, which is where
         * the Parcelable machinery finds it. Without the annotation, the field would sit only
         * inside the companion object.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<RetailOrderDetail> {
            // Delegates to the Parcel constructor, so every ordering rule of that constructor
            // applies here.
            override fun createFromParcel(source: Parcel): RetailOrderDetail = RetailOrderDetail(source)
            // Returns an array of nulls of the requested size, for use when arrays of orders are
            // unparceled.
            override fun newArray(size: Int): Array<RetailOrderDetail?> = arrayOfNulls(size)
        }
    }
}
