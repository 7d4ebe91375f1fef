/*
 * Holds an address and a city, each an empty string unless set.
 */
package com.cyvilor.youpinapp.data.dto

data class GeoBean(
    val address: String = "",
    val city: String = ""
)
