/*
 * Login payload with a token and device details.
 */
package com.cyvilor.youpinapp.data.dto

data class LoginBean(
    val token: String = "",
    val app_plat: String = "android",
    val mobile_model: String = "",
    val version: String = ""
)
