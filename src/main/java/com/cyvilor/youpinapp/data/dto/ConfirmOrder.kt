/*
 * Carries the order-creation request that Gson turns into JSON, each value under the key in its
 * @SerializedName. Constructor fields take part in the data-class equals, hashCode, copy and
 * toString. Body properties such as bid, bookingTime and lat are still serialized, but those
 * generated members leave them out, so copy() resets them to their defaults. The three alias
 * properties have no backing field. They read and write the constructor fields directly, so they
 * add no JSON keys.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * 创建订单dp
 */
data class ConfirmOrder(

        /**
         * 地址
         */
        @SerializedName("address")
        var address: String = "",

        /**
         * 用户名
         */
        @SerializedName("user_name")
        var userName: String = "",

        /**
         * vip是否适用会员卡
         */
        @SerializedName("vip_card_pay")
        var vipCardPay: Int = 0,

        /**
         * 优惠券id
         */
        @SerializedName("u_coupon_id")
        var uCouponId: String? = "",

        /**
         * 包间号
         */
        @SerializedName("board_num")
        var boardNum: String? = "",

        /**
         * 客户是否到店自提
         */
        @SerializedName("self_mention")
        var selfMention: Int = 0,

        /**
         * 地址id
         */
        @SerializedName("address_id")
        var addressId: String = "",

        /**
         * 总价
         */
        @SerializedName("price")
        var price: String = "",

        /**
         * 是否外卖
         */
        @SerializedName("is_takeout")
        var isTakeout: Int = 0,

        /**
         * 手机
         */
        @SerializedName("mobile")
        var mobile: String = "",

        /**
         * 折扣券类型
         */
        @SerializedName("discount_type")
        var discountType: Int? = null,

        /**
         * SUID
         */
        @SerializedName("suid")
        var suid: String = "",

        /**
         * 订单备注
         */
        @SerializedName("order_note")
        var orderNote: OrderNote? = OrderNote(),

        @SerializedName("is_get_cmt")
        var isGetCmt: Int? = null,

        /**
         * 省份
         */
        @SerializedName("province")
        var province: String = "",

        /**
         * 总金额
         */
        @SerializedName("total_amount")
        var totalAmount: String = "",

        /**
         * 是否使用配送费抵扣
         */
        @SerializedName("use_delivery_deduction")
        var useDeliveryDeduction: Int = 0,

        /**
         * vip折扣
         */
        @SerializedName("vip_discount")
        var vipDiscount: Int = 0,

        /**
         * 商品列表
         */
        @SerializedName("goods_list")
        var goodsList: List<ListItem>? = null
) : BaseParams() {

        /** 桌台绑定id */
        @SerializedName("bid")
        var bid: String = ""

        /** 预约送达/自取时间 */
        @SerializedName("booking_time")
        var bookingTime: String = ""

        /** 预约时段id */
        @SerializedName("subscribe_time_id")
        var subscribeTimeId: String = ""

        /** 是否需要餐具 0:否 1:是 */
        @SerializedName("cover")
        var cover: Int = 0

        /** 下单来源 */
        @SerializedName("flow_source")
        var flowSource: Int = 0

        /** 使用的积分券id */
        @SerializedName("integral_coupon_id")
        var integralCouponId: String = ""

        /**
         * Latitude is sent as text, and its default is an empty string rather than null. Gson
         * drops null fields by default but writes empty strings, so "lat" is always present in the
         * JSON, even as "".
         */
        @SerializedName("lat")
        var lat: String = ""

        /**
         * Longitude follows the same rule as lat: it is text, and an unset value is sent as an
         * empty string instead of being left out.
         */
        @SerializedName("lng")
        var lng: String = ""

        /** 订单活动类型 */
        @SerializedName("order_active_type")
        var orderActiveType: Int = 0

        /** 是否外卖 0:否 1:是 */
        @SerializedName("waimai")
        var waimai: Int = 0

        /** Same as [isTakeout]. */
        @get:JvmName("takeoutAlias") @set:JvmName("takeoutAliasSet")
        var takeout: Int
                get() = isTakeout
                set(value) {
                        // Writes straight through to isTakeout, so both names always hold one
                        // value. The custom JvmName avoids a clash, because both properties would
                        // otherwise compile to a setTakeout setter.
                        isTakeout = value
                }

        /** Same as [isGetCmt]. */
        @get:JvmName("getCmtAlias") @set:JvmName("getCmtAliasSet")
        var getCmt: Int?
                get() = isGetCmt
                set(value) {
                        // Passes null through unchanged, so clearing the alias clears isGetCmt.
                        // Gson then leaves "is_get_cmt" out of the output by default. Both
                        // properties would otherwise map to a setGetCmt setter.
                        isGetCmt = value
                }

        /** Same as [vipCardPay]. */
        @get:JvmName("isVipCardPayAlias") @set:JvmName("isVipCardPayAliasSet")
        var isVipCardPay: Int
                get() = vipCardPay
                set(value) {
                        // Forwards to vipCardPay. Without the renamed accessors, its isVipCardPay
                        // getter and setVipCardPay setter would collide with those the JVM
                        // generates for vipCardPay.
                        vipCardPay = value
                }
}
