package com.cyvilor.youpinapp.data.dto

/**
 * Only location may be null; every other field is non-null, and flags are mixed: in_range,
 * is_store, is_waimai are Int while is_test, status and wm_status are String.
 */
data class SubShopItem(
    val area_code: String,
    val cm_home: String,
    val delivery_cost: String,
    val delivery_type: String,
    val distance: Double,	//距离
    val final_create_time: String,
    val goods_list: List<ShopGoods>,
    val hot_word: String,
    val id: String,	//商户ID
    val in_range: Int,			//在营业时间
    val is_store: Int,
    val is_test: String,
    val is_waimai: Int,			//是否接单
    val location: ShopLocation?,
    val logo_img: String,		//用户头像  商店logo
    val month_sales: Int,
    val rules: List<Rule>,
    val score: String,
    val sales: String,
    val service_range: String,
    val service_time: String,
    val shop_name: String,		//商店名称
    val shop_time: List<String>,	//营业时间描述   ["10:00 - 17:00"]
    val shop_time_status: Int,
    val start_delivery_price: String,
    val start_delivery_price_status: String,
    val status: String,
    val white_list: String,
    val wm_status: String,
    val shop_usp: String,//商店简介
    val toUserid: String,//商户环信账号
    val formuseriD: String//当前登录用户的环信账号
) {
    /** The is_waimai flag, for callers that read it as a call. */
    @JvmName("isWaimaiFlag")
    fun is_waimai(): Int = is_waimai
}
