package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * 门店选择列表-门店信息
 */
data class ShopListBean(
    @SerializedName("activity")
    val activity: List<ShopListActivityBean> = listOf(),
    @SerializedName("cart_num")
    var cartCount: Float = 0.0f,
    @SerializedName("delivery_cost")
    val deliveryCost: Double = 0.0,
    @SerializedName("delivery_type")
    val deliveryType: String = "",
    @SerializedName("distance")
    val distance: String = "",
    @SerializedName("goods_list")
    val goodsList: List<ShopListGoodsBean> = listOf(),
    @SerializedName("goods_number")
    val goodsNumber: String = "",
    @SerializedName("has_goods")
    val hasGoods: String = "",
    @SerializedName("home_id")
    val homeId: String = "",
    @SerializedName("id")
    val id: String = "",
    @SerializedName("is_across_day")
    val isAcrossDay: String = "",
    @SerializedName("is_cmt")
    val isCmt: Int = 0,
    @SerializedName("is_vip")
    val isVip: Int = 0,
    @SerializedName("start_delivery_time")
    val startDeliveryTime: String? = "",
    @SerializedName("lat")
    val lat: String = "",
    @SerializedName("lng")
    val lng: String = "",
    @SerializedName("logo_img")
    val logoImg: String = "",
    @SerializedName("month_sales")
    val monthSales: String = "",
    @SerializedName("need_time")//预计送达时间
    val needTime: Int = 0,
    @SerializedName("res_time")
    val resTime: Boolean = false,
    @SerializedName("service_end_time")
    val serviceEndTime: String = "",//服务结束时间
    @SerializedName("service_range")
    val serviceRange: String = "",
    @SerializedName("service_start_time")//服务开始时间
    val serviceStartTime: String = "",
    @SerializedName("shop_date")
    val shopDate: String = "",
    @SerializedName("shop_logo")
    val shopLogo: String = "",
    @SerializedName("shop_name")
    val shopName: String = "",
    @SerializedName("shop_sub_id")
    val shopSubId: String = "",
    @SerializedName("shop_time")//营业时间
    val shopTime: String = "",
    @SerializedName("start_delivery_price")
    val startDeliveryPrice: Double = 0.0,
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("uid")
    val uid: String = "",
    @SerializedName("waimai_time")
    var waimaiTime: Int = 0,
    @SerializedName("within_range")
    var withinRange: Boolean = false,
    @SerializedName("is_waimai_shop")
    val isWaimaiShop: Int = 0,

    @SerializedName("meal_fee_status")
    val mealFeeStatus: Int = 0,           //是否需要打包费
    @SerializedName("meal_fee_type")
    val mealFeeType: Int = 0,             //打包费计费类型
    @SerializedName("meal_fee")
    val mealFee: Double = 0.0,                //价格
    @SerializedName("shop_tags")
    val shopTags: ArrayList<String>? = null,
    @SerializedName("district")
    val district: String? = null
)
