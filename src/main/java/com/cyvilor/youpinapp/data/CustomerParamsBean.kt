/*
 * Holds customer identity values: the four string fields default to empty, the four nullable ones
 * to null.
 */
package com.cyvilor.youpinapp.data

data class CustomerParamsBean(
    val appid: String = "",
    val userId: String = "",
    val knowledgeKey: String = "",
    val uname: String = "",
    val roleName: String? = null,
    val headImg: String? = null,
    val mobile: String? = null,
    val uid: String? = null,
)
