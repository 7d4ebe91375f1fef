/*
 * Gson-mapped shop recommendation: JSON suid becomes shopId and logo_img becomes shopLogo,
 * alongside sales, delivery cost, rule text and nested goods.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializing an instance also writes each goodList element, which must itself be Serializable;
 * rulesDesc alone is reassignable.
 */
data class PopularRecommendBean(
    @SerializedName("suid")
    val shopId: String = "",
    @SerializedName("shop_name")
    val shopName: String = "",
    @SerializedName("sub_shop_name")
    val subShopName: String = "",
    @SerializedName("background")
    val background: String = "",
    @SerializedName("month_sales")
    val monthSales: Int = 0,
    @SerializedName("delivery_cost")
    val deliveryCost: String = "",
    @SerializedName("rules_desc")
    var rulesDesc: ArrayList<String>? = null,
    @SerializedName("logo_img")
    val shopLogo: String = "",
    @SerializedName("goods")
    val goodList: ArrayList<PopularRecommendGoodBean>? = null,
    @SerializedName("platform")
    val platform : Int = 1
) : Serializable
