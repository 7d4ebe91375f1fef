/*
 * Wraps one page of food recommendations: the item list and the total page count.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class FoodRecommendReturnBean(
    @SerializedName("list")
    val dataList: ArrayList<FoodRecommendBean>? = null,
    @SerializedName("totalpage")
    val totalPage: Int = 0,
)
