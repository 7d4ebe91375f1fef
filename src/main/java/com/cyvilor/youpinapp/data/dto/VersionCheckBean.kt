/*
 * Holds a version record with URL, description and integer update flag.
 */
package com.cyvilor.youpinapp.data.dto

data class VersionCheckBean(
    val id: Int = 0,
    val version: String = "",
    val url: String = "",
    val is_update: Int = 0,
    val desc: String = ""
)
