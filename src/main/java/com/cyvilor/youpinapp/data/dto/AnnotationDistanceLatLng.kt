/*
 * Pairs a start and end position as strings; both default to the same point.
 */
package com.cyvilor.youpinapp.data.dto

data class AnnotationDistanceLatLng(
    val fromLatitude: String = "39.906901",
    val fromLongitude: String = "116.397972",
    val toLatitude: String = "39.906901",
    val toLongitude: String = "116.397972"
)
