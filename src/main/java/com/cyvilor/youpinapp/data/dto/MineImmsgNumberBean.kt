/*
 * Carries two integer counts, collected_count and msg_count, both defaulting to zero.
 */
package com.cyvilor.youpinapp.data.dto

data class MineImmsgNumberBean(
    val collected_count: Int = 0,
    val msg_count: Int = 0
)
