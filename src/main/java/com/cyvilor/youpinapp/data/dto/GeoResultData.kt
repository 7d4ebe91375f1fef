/*
 * One address entry, split from province down to building, with its formatted address text and an
 * AnnotationLatLng location.
 */
package com.cyvilor.youpinapp.data.dto

data class GeoResultData(
    val adcode: String,
    val building: String,
    val city: String,
    val citycode: String,
    val district: String,
    val formattedAddress: String,
    val level: String,
    val location: AnnotationLatLng,
    val neighborhood: String,
    val province: String,
    val township: String
)
