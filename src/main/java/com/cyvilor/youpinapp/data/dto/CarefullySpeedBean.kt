/*
 * Selectable entry whose AbstractSelectBean itemText simply returns speedText.
 */
package com.cyvilor.youpinapp.data.dto

data class CarefullySpeedBean(
    val speedText: String = "",
    val speedId: String = ""
) : AbstractSelectBean {
    override val itemText: String get() {
        return speedText
    }
}
