/*
 * Represents one subscribed shop read from JSON. The pinyin index base class groups entries by the
 * shop name that getTarget returns, and camelCase getters alias the raw snake_case fields.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean

data class MineSubscribeBean(
    val address_show: String = "",
    val delivery_start_amt: String = "0.00",
    val logo_img: String = "",
    val month_sales: Int = 0,
    val out_shop_delivery_type: String = "",
    val out_shop_start_delivery_price_status: String = "",
    val platform: String = "",
    val send_start_amt: String = "",
    val shop_name: String = "",
    val shop_type_name_show: String = "",
    val suid: String = "",
    val uid: String = "",
    val zimu: String = ""
) : BaseIndexPinyinBean() {
    override fun getTarget(): String {
        return shop_name
    }

    // The names CollectedAdapter / CollectedModel read.
    val shopId get() = suid
    val shopName get() = shop_name
    val logoImg get() = logo_img
    val monthSales get() = month_sales
    /**
     * Passes the raw string through unchanged, so the default stays "0.00".
     */
    val startDeliveryPrice get() = delivery_start_amt

    /**
     * Declared in the class body, so these four are left out of equals, hashCode, copy and
     * toString.
     */
    @SerializedName("delivery_cost")
    var deliveryCost: String = ""

    @SerializedName("user_num")
    var userNum: Int = 0

    @SerializedName("wm_status")
    var wmStatus: Int = 0

    @SerializedName("ts_status")
    var tsStatus: Int = 0
}
