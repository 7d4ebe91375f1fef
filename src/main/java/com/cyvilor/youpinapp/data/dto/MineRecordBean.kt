/*
 * Holds two lists, each defaulting to empty when not supplied.
 */
package com.cyvilor.youpinapp.data.dto

data class MineRecordBean(
    val history_list: List<History> = listOf(),
    val total: List<Total> = listOf()
)
