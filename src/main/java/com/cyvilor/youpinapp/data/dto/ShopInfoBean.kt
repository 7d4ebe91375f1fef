/*
 * Maps a shop response whose JSON keys match the snake_case property names directly. It has no
 * defaults, and it adds a camelCase alias for its coupon list.
 */
package com.cyvilor.youpinapp.data.dto

data class ShopInfoBean(
    val address: String,
    val code_id: String,
    val code_name: String,
    val coupon_list: List<ShopInfoCoupon>,
    val hb_min_amount: Int,
    val hb_url: String,
    val is_yp: Int,
    val js_raw: Int,
    val member_info: List<Any>,
    val pay_list_url: String,
    val shop_img: String,
    val shop_name: String,
    val shop_sub_id: String,
    val time: Int,
    val user_set_status: Int,
    val jifen_total: Double,
    val tk_bind_url: String,
    val uid: String,
    var rule: ShopInfoRule
) {
    /**
     * Returns the same list instance as coupon_list on every read, not a copy.
     */
    val couponList: List<ShopInfoCoupon> get() = coupon_list
}
