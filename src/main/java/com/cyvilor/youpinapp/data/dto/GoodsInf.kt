/*
 * Groups a shop's identifier, name and logo with its list of Goods.
 */
package com.cyvilor.youpinapp.data.dto

data class GoodsInf(val suid: String, val shop_name: String, val shop_logo: String, val list: List<Goods>)
