/*
 * Holds one home-screen advert parsed from JSON by Gson, with each field bound to a snake_case key
 * through @SerializedName. Because it is Serializable, an instance can be put whole into an Intent
 * or Bundle.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HomeAdvertBean(
    // 广告类型
    @SerializedName("ad_jump_type")
    val adJumpType: Int = 0,

    // 子类型
    @SerializedName("ad_jump_child_type")
    val adJumpChildType: String = "",

    // 广告id
    @SerializedName("ad_id")
    val advertId: String? = null,

    // 广告图片
    @SerializedName("ad_img")
    val adImg: String = "",

    // 经度
    @SerializedName("lng")
    val lng: String? = "",

    // 活动范围
    @SerializedName("ad_scope")
    val adScope: String? = "",

    // 广告跳转状态
    @SerializedName("ad_jump_status")
    val adJumpStatus: Int = 0,

    // 广告名称
    @SerializedName("ad_title")
    val adTitle: String? = "",
    // 广告跳转地址
    @SerializedName("ad_jump_to")
    val adJumpTo: String = "",

    // 纬度
    @SerializedName("lat")
    val lat: String? = "",

    // 活动副标题
    @SerializedName("subhead")
    val subTitle: String? = "",

    @SerializedName("logo")
    val logoIcon: String? = "",

    // 需要登录
    @SerializedName("is_login")
    val needLogin: Int = 0,

    @SerializedName("bg_color")
    val bg_color: String? = "",

    // 跳转平台
    @SerializedName("ad_jump_platform")
    val platform: Int = 1,

    // 展示icon
    val iconRes: Int = -1
): Serializable
