/*
 * Without SerializedName, the JSON key must be shop_create_info, defaulting to "1".
 */
package com.cyvilor.youpinapp.data.dto

data class VipCardGetVipCardTypeBean(
    val shop_create_info: String = "1" //开单信息
)
