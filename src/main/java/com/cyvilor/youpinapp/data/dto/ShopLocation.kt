/*
 * Holds a latitude and longitude pair, compared by value as a data class.
 */
package com.cyvilor.youpinapp.data.dto

data class ShopLocation(val lat: Double, val lng: Double)
