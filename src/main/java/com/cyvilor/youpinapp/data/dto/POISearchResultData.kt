/*
 * Holds one place record: address parts, region and postal codes, contact fields, category codes
 * and an AnnotationLatLng location, with numeric-looking values such as distance kept as strings.
 */
package com.cyvilor.youpinapp.data.dto

/**
 * No field has a default value, so every constructor call must supply all nineteen arguments.
 */
data class POISearchResultData(
    val adcode: String,
    val address: String,
    val city: String,
    val citycode: String,
    val distance: String,
    val district: String,
    val email: String,
    val name: String,
    val parkingType: String,
    val pcode: String,
    val postcode: String,
    val province: String,
    val shopID: String,
    val tel: String,
    val type: String,
    val typecode: String,
    val uid: String,
    val website: String,
    val location: AnnotationLatLng
)
