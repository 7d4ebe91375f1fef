/*
 * Holds one position as latitude and longitude strings, each with a default.
 */
package com.cyvilor.youpinapp.data.dto

data class AnnotationLatLng(
    val latitude: String = "22.502176",
    val longitude: String = "113.920654"
)
