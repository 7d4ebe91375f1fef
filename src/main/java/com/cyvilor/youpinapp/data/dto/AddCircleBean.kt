package com.cyvilor.youpinapp.data.dto

/**
 * A circle to draw on the map, sent from the web page: centre, radius in metres, line width, and
 * colours as "r,g,b,a" text.
 */
data class AddCircleBean(
    val latitude: String = "0",
    val longitude: String = "0",
    val radius: String = "0",
    val lineWidth: String = "0",
    val fillColor: String = "0,0,0,0",
    val strokeColor: String = "0,0,0,0"
)
