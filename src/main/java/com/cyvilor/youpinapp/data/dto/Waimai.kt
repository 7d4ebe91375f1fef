/*
 * Holds one delivery order as parsed by Gson, with each property bound to a snake_case JSON key
 * through @SerializedName and given a default for keys the payload leaves out.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor that Gson
 * can call, and keys missing from the JSON keep those defaults; a key sent as explicit JSON null
 * is still written as null by reflection, even into non-null properties. Amounts such as
 * deliveryCost, the lat and lng coordinates, timestamps and most flags arrive as String and must
 * be parsed before any arithmetic, while isTransfer and status are Int and default to 0. riderName
 * and refuseReason are the only nullable properties.
 */
data class Waimai(
    //转派接收人姓名
    @SerializedName("transfer_receiver_name")
    val transferReceiverName: String = "",
    //用户姓名
    @SerializedName("user_name")
    val userName: String = "",
    //骑手类型信息
    @SerializedName("rider_type_msg")
    val riderTypeMsg: String = "",
    //跑腿费
    @SerializedName("delivery_cost")
    val deliveryCost: String = "",
    //取货码
    @SerializedName("pickup_code")
    val pickupCode: String = "",
    //省
    @SerializedName("province")
    val province: String = "",
    //用户电话
    @SerializedName("user_mobile")
    val userMobile: String = "",
    //骑手类型
    @SerializedName("rider_type")
    val riderType: String = "",
    //id
    @SerializedName("id")
    val id: String = "",
    //转派接收人电话
    @SerializedName("transfer_mobile")
    val transferMobile: String = "",
    //包装费
    @SerializedName("packing_charges")
    val packingCharges: String = "",
    //纬度
    @SerializedName("lat")
    val lat: String = "",
    //骑手电话
    @SerializedName("rider_mobile")
    val riderMobile: String = "",
    //预约配送时间戳
    @SerializedName("pre_shipping_stmp")
    val preShippingStmp: String = "",
    //配送费用扣除金额
    @SerializedName("delivery_deduction_amout")
    val deliveryDeductionAmout: String = "",
    //预约配送时间
    @SerializedName("pre_shippingtime")
    val preShippingtime: String = "",
    //地址
    @SerializedName("address")
    val address: String = "",
    //经度
    @SerializedName("lng")
    val lng: String = "",
    //是否是退货单
    @SerializedName("is_return_delivery")
    val isReturnDelivery: String = "",
    //解析运单状态
    @SerializedName("parse_order_status")
    val parseOrderStatus: String = "",
    //配送费用扣费标识
    @SerializedName("is_delivery_deduction")
    val isDeliveryDeduction: String = "",
    //预约时间
    @SerializedName("booking_time")
    val bookingTime: String = "",
    //是否转派
    @SerializedName("is_transfer")
    val isTransfer: Int = 0,
    //骑手姓名
    @SerializedName("rider_name")
    val riderName: String? = "",
    //订单号
    @SerializedName("order_id")
    val orderId: String = "",
    //状态
    @SerializedName("status")
    val status: Int = 0,
    //商家、骑手与用户的坐标
    @SerializedName("coordinates")
    val coordinates: Coordinates = Coordinates(),
    //拒单/退款理由
    @SerializedName("refuse_reason")
    val refuseReason: String? = ""
)
