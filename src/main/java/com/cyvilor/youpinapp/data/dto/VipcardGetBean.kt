/*
 * Carries one vip_id, which is zero when not given.
 */
package com.cyvilor.youpinapp.data.dto

data class VipcardGetBean(
    val vip_id: Int = 0
)
