/*
 * One recommended good parsed by Gson, where each SerializedName maps a JSON key such as gid or
 * cmt_point onto its property.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so absent keys keep empty or zero values; Serializable allows
 * Java serialization.
 */
data class PopularRecommendGoodBean(
    @SerializedName("gid")
    val goodId: String = "",
    @SerializedName("goods_name")
    val goodsName: String = "",
    @SerializedName("picture")
    val picture: String = "",
    @SerializedName("price")
    val price: Float = 0f,
    @SerializedName("line_price")
    val linePrice: Float = 0f,
    @SerializedName("cmt_point")
    val cmtPoint: Int = 0
): Serializable
