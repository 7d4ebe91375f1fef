/*
 * Carries an order's payment parameters plus coordinates taken from the stored location when
 * constructed.
 */
package com.cyvilor.youpinapp.data.dto

import com.cyvilor.youpinapp.data.local.UserRepository

/**
 * With no stored location, lat and lng become the text "null".
 */
data class PayParamBean(
    val orderId: String = "",
    val platform: String = "",
    val price: String = "",
    val other: PayParamOtherBean = PayParamOtherBean(),
    val lat: String = UserRepository.get().getLocation()?.latitude.toString(),
    val lng: String = UserRepository.get().getLocation()?.longitude.toString()
){

}
