/*
 * Event made of a type label and a free-form data map.
 */
package com.cyvilor.youpinapp.data.dto

data class MapFireEvent(
    val type: String = "",
    val data: Map<String, Any> = mutableMapOf(),
)
