package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * 创建订单返回
 */
data class ConfirmOrderRes(

        /**
         * 支付模式
         */
        @SerializedName("model")
        val model: Int = 1,

        /**
         * 订单id
         */
        @SerializedName("order_id")
        val orderId: String? = "",

        /**
         * 支付方式
         */
        @SerializedName("payment")
        val payment: String? = "",

        /**
         * 剩余支付时间
         */
        @SerializedName("remaining_paytime")

        val payTime: String? = "",

        /**
         * 支付平台
         */
        @SerializedName("platform")
        val platform: Int
)
