/*
 * Carries a shop's coordinates as serializable order parameters, both defaulting to zero.
 */
package com.cyvilor.youpinapp.module.retail.data.dto

import java.io.Serializable

class RetailOrderParams : Serializable {
    var shopLng: Double? = 0.toDouble()
    var shopLat: Double? = 0.toDouble()
}
