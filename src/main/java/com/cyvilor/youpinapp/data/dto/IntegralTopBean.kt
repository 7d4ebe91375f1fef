/*
 * Three integer totals, each zero by default, without Gson key annotations.
 */
package com.cyvilor.youpinapp.data.dto

data class IntegralTopBean(
        val validIntegral: Int = 0, //可用积分
        val sumIntegral: Int = 0, //累计获取积分
        val unrecordIntegral: Int = 0 //约可获得积分
)
