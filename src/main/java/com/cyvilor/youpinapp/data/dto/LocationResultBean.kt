package com.cyvilor.youpinapp.data.dto

/**
 * -------------------------------------------------------------<br></br>
 * desc： 逆地理解析回调结果实体类<br></br>
 * --------------------------------------------------------------
 */
data class LocationResultBean (
    val code: String,
    val data: LocationResultData,
    val message: String
)
