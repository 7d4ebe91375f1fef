/*
 * Holds one goods entry from a shop's listing, with its name, description, category, sort orders,
 * sales, stock and price values.
 */
package com.cyvilor.youpinapp.data.dto

/**
 * Every field is a String except price, which is a Double, so values such as line_price, stock or
 * sales must be parsed before any arithmetic or comparison.
 */
data class ShopGoods(
    val c_rate: String,
    val category_name: String, /*商铺经营分类名称*/
    val cid: String, /*分类id*/
    val estimate_clear: String,
    val g_rate: String,
    val gid: String,
    val goods_desc: String, /*商品描述信息*/
    val goods_name: String,
    val goods_type: String,
    val goods_unit_id: String,
    val hot_show_sort: String,
    val is_certainly: String,
    val is_estimate: String,
    val is_hot: String,
    val is_spec: String,
    val line_price: String,
    val min_sell: String,
    val picture: String,
    val port_num: String,
    val price: Double,
    val sales: String,
    val sellout_status: String,
    val show_sort: String,
    val status: String,
    val stock: String
)
