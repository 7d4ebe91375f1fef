/*
 * Carries nullable latitude, longitude and destination values, all as strings.
 */
package com.cyvilor.youpinapp.data.dto

data class MapDialogParams(
    val latitude: String?,
    val longitude: String?,
    val destination: String?
)
