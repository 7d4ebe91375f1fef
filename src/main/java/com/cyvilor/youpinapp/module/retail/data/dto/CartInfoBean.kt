/*
 * Carries cart contents decoded from JSON by Gson: item counts, an update timestamp, a version
 * string and product lists kept as separate properties.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.cyvilor.youpinapp.data.pojo.RetailOfflineGood
import com.cyvilor.youpinapp.data.pojo.RetailPlaceOrderGood
import com.google.gson.annotations.SerializedName

data class CartInfoBean(
    @SerializedName("normal_total")
    val normalTotal: Int = 0,
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("update_time")
    val updateTime: Long = 0,
    @SerializedName("ver")
    val ver: String = "",
    @SerializedName("abnormal_total")
    val abnormalTotal: Int = 0,
    @SerializedName("normal_products")
    val normalProducts: List<RetailPlaceOrderGood?>?,
    @SerializedName("products")
    val products: List<RetailPlaceOrderGood>?,
    @SerializedName("abnormal_products")
    val abnormalProducts: List<RetailOfflineGood?>?
)
