/*
 * Carries a code, a message and a list of GeoResultData address entries.
 */
package com.cyvilor.youpinapp.data.dto

data class GeoResultBean(
    val code: String,
    val `data`: List<GeoResultData>,
    val message: String
)
