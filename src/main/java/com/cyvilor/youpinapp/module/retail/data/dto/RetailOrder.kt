/*
 * Describes one cart change for a retail goods item, sent as Gson-named request parameters that
 * extend the shared base parameters. The action code chooses between adding, subtracting or
 * clearing, and the companion constants hold its values.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import com.cyvilor.youpinapp.data.dto.BaseParams
import com.google.gson.annotations.SerializedName

/**
 * The quantity is named actualSize in Kotlin but goods_number on the wire, and it is a string that
 * defaults to "1".
 */
data class RetailOrder(
        // 1增加，2减少,3清空
        @SerializedName("action")
        val action: Int,
        // 选中的一级属性Id
        @SerializedName("goods_attr")
        val goodsAttr: List<GoodAttr>? = null,
        // 商品ID
        @SerializedName("goods_id")
        val goodsId: String?,
        // 店铺Id
        @SerializedName("shop_sub_id")
        val shopSubId: String?,
        @SerializedName("shop_type")
        val shopType: String?,
        // 选中的二级属性Id
        @SerializedName("spec_id")
        val specId: Int? = null,
        // 商品数量
        @SerializedName("goods_number")
        val actualSize: String = "1",
        /**
         *  活动类型
         */
        @SerializedName("active_type")
        val activeType: Int? = null,
        @SerializedName("activity_id")
        val activityId: String? = null
) : BaseParams() {
    /**
     * These are the allowed values for action, since the field itself is a plain Int that nothing
     * checks.
     */
    companion object {
        const val ACTION_ADD = 1
        const val ACTION_SUB = 2
        const val ACTION_CLEAR = 3
    }
}
