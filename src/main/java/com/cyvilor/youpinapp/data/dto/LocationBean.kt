/*
 * A mutable latitude, longitude and address that Java serialization can carry.
 */
package com.cyvilor.youpinapp.data.dto

import java.io.Serializable

data class LocationBean(
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var address: String = ""
):Serializable
