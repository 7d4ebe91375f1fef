/*
 * Holds two counts that Gson reads as strings; the evaluation key is hyphenated.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class Count(
    @SerializedName("serve_cnt")
    val serveCnt: String,

    /**
     * 评价订单数量
     */
    @SerializedName("evaluate-cnt")
    val evaluateCnt: String
)
