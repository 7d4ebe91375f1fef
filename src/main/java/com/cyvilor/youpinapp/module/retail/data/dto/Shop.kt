/*
 * Holds one shop's details as read from JSON by Gson, each field bound to its snake_case key
 * through @SerializedName. A Kotlin name can differ from its key: newCustomerActivity reads
 * fresh_customer_activity and model reads pay_pattern. Searches by JSON key must therefore use the
 * annotation value, not the property name. The nested types Cmt, VipInfo, ShowCoupon,
 * NewCustomerActive and CouponItem are filled in the same Gson pass.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Five parameters have no default: cmt, vipInfo, merchantPictures, coupon and showCoupon. Kotlin
 * therefore makes no no-arg constructor, and unless an InstanceCreator is registered, Gson
 * allocates the object without running any constructor. A key missing from the JSON then leaves
 * its field null, 0 or false rather than the default shown, even for non-null types. Only
 * shopStatus and mealFee are var and can change in place; every other field changes only through
 * copy().
 */
data class Shop(
    @SerializedName("packing_charges_status")
    val packingChargesStatus: Int = 0,// 打包费状态
    @SerializedName("shop_date")
    val shopDate: String = "",// 营业周期
    @SerializedName("shop_vip_status")
    val shopVipStatus: Int = 0,// 启用会员卡
    @SerializedName("vip_price_status")
    val vipPriceStatus: Int = 0,// 会员折扣定价状态
    @SerializedName("lowest_discount")
    val lowestDiscount: Float = 0f,// 会员手动订价 打折数
    @SerializedName("user_vip_status")
    val userVipStatus: Int = 0,// 用户会员状态
    @SerializedName("business_license")
    val businessLicense: String = "",// 营业执照
    @SerializedName("cmt")
    val cmt: Cmt,
    @SerializedName("pre_delivery_time")
    val preDeliveryTime: Int = 0, // 外卖单备货时间
    @SerializedName("packing")
    val packing: Float = 0f,// 店铺打包费
    @SerializedName("start_delivery_status")
    val startDeliveryStatus: String = "",
    @SerializedName("content")
    val content: String = "",// 店铺介绍
    @SerializedName("uid")
    val uid: String = "",// 店铺id
    @SerializedName("is_collect")
    val isCollect: Int = 0,// 是否收藏
    @SerializedName("flow_source")
    val flowSource: Int = 0,// 商家来源
    @SerializedName("delivery_cost")
    val deliveryCost: Float = 0f,// 配送费
    @SerializedName("vip_info")
    val vipInfo: VipInfo,
    @SerializedName("delivery_type")
    val deliveryType: Int = 0,// 配送方式
    @SerializedName("home_id")
    val homeId: String = "",
    @SerializedName("service_range")
    val serviceRange: Int = 0,// 配送距离
    @SerializedName("is_across_day")
    val isAcrossDay: String = "",// 是否营业时间跨天
    @SerializedName("merchant_pictures")
    val merchantPictures: List<String>?,// 商铺图片
    @SerializedName("lat")
    val lat: Double = 0.0,
    @SerializedName("provinces")
    val provinces: String = "",// 省市区
    @SerializedName("start_delivery_price")
    val startDeliveryPrice: Float = 0f, // 起送价
    @SerializedName("share_bg_picture")
    val shareBgPicture: String = "",
    @SerializedName("address")
    val address: String = "",
    @SerializedName("lng")
    val lng: Double = 0.0,
    @SerializedName("food_license")
    val foodLicense: String = "",
    @SerializedName("shop_status")
    var shopStatus: Int = 0, // 营业状态
    @SerializedName("start_delivery_time")
    val startDeliveryTime: String? = "",
    @SerializedName("coupon")
    val coupon: List<CouponItem>?,
    @SerializedName("shop_name")
    val shopName: String = "",// 店铺名称
    @SerializedName("service_start_time")
    val serviceStartTime: String = "", // 营业开始时间
    @SerializedName("shop_sub_id")
    val shopSubId: String = "",
    @SerializedName("shop_time")
    val shopTime: String = "", // 营业时间
    @SerializedName("logo_img")
    val logoImg: String = "",
    @SerializedName("wx_logo")
    val wxLogo: String = "",
    @SerializedName("service_phone")
    val servicePhone: String = "",
    @SerializedName("waimai_phone")
    val waimaiPhone: String = "",
    @SerializedName("phone")
    val phone: String = "",
    @SerializedName("show_coupon")
    val showCoupon: ShowCoupon,
    @SerializedName("other_license")
    val otherLicense: String = "",
    @SerializedName("vip_entrance")
    val vipEntrance: String = "", // 支持顾客成为VIP用户
    @SerializedName("location")
    val location: String = "",
    @SerializedName("service_end_time")
    val serviceEndTime: String = "",// 营业结束时间
    @SerializedName("reviews_count")
    val reviewsCount: String = "",
    @SerializedName("fresh_customer_activity")
    val newCustomerActivity: NewCustomerActive? = null,
    @SerializedName("self_pick_up_status")
    val selfPickUpStatus: Int = 0, // 是否支持自提
    @SerializedName("meal_fee_status")
    val mealFeeStatus: String = "",// 餐费状态
    @SerializedName("meal_fee_type")
    val mealFeeType: String = "",// 餐费类型
    @SerializedName("meal_fee")
    var mealFee: String = "",// 餐费价格
    @SerializedName("status")
    val status: String = "",
    @SerializedName("pay_pattern")
    val model: String = "",// 取值见 MODEL_SUPPORT_* 常量
) {
    // Holds the values that model, read from pay_pattern, is compared with. They are Strings
    // because model is declared String, and Gson turns a numeric JSON value into text for a String
    // field.
    companion object {
        const val MODEL_SUPPORT_DELIVERY_OR_DINE_NOW = "2"
        /**
         * A pay_pattern outside these two values still parses without error and simply matches
         * neither constant.
         */
        const val MODEL_SUPPORT_TAKE_WAY = "1"
    }
}
