/*
 * Bundles a MineMessageRecord list with five scalar fields, and every field defaults to zero,
 * false or an empty list.
 */
package com.cyvilor.youpinapp.data.dto

data class MineMessageBean(
        val current: Int = 0,
        val pages: Int = 0,
        val records: List<MineMessageRecord> = emptyList(),
        val searchCount: Boolean = false,
        val size: Int = 0,
        val total: Int = 0
)
