/*
 * Carries a barcode and auth_code pair, both empty by default.
 */
package com.cyvilor.youpinapp.data.dto

data class QRCodeBean(
        val barcode: String = "",
        val auth_code: String = ""
)
