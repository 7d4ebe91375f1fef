package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * @param integral 当前积分
 * @param ontheway 在途积分
 * @param integralTotal 累计积分
 */
data class Integral(
    @SerializedName("integral")
    val integral: Int = 0,
    @SerializedName("ontheway")
    val ontheway: String = "",
    @SerializedName("integral_total")
    val integralTotal: String = ""
)
