package com.cyvilor.youpinapp.module.retail.data.dto

import com.cyvilor.youpinapp.data.dto.BaseParams
import com.google.gson.annotations.SerializedName

/**
 * 零售堂食点餐下单
 */
data class RetailDineConfirmOrder(
    @SerializedName("uid")
    var uid: String = "",
    @SerializedName("shop_sub_id")
    var shopSubId: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("mobile")
    var mobile: String = "",
    @SerializedName("province")
    var province: String = "",
    @SerializedName("address")
    var address: String = "",
    @SerializedName("address_id")
    var addressId: String = "",
    @SerializedName("lng")
    var lng: String = "",
    @SerializedName("lat")
    var lat: String = "",
    @SerializedName("mark")
    var mark: String = "",
    @SerializedName("pre_delivery_time")
    var preDeliveryTime: String = "",
    @SerializedName("order_from")
    var orderFrom: Int = 0,
    @SerializedName("join_cmt")
    var joinCmt: Int = 0,
    @SerializedName("user_set")
    var userSet: Int = 0,
    @SerializedName("discount_type")
    var discountType: String = "",
    @SerializedName("use_coupon_id")
    var useCouponId: String = "",
    @SerializedName("use_card_money")
    var useCardMoney: Int = 0,
    @SerializedName("is_collection")
    var isCollection: Int = 0,
    //-------堂食新增的-----
    @SerializedName("order_book_type")
    var orderType: Int = 0, //1、预定 0、即时
    @SerializedName("pickup_self")
    var pickupSelf: Int = 0,//1 自提
    @SerializedName("meal_num")//餐号
    var mealNum: Int = 0,
    @SerializedName("board_num")//牌号
    var boardNum: String? = "",
) : BaseParams()
