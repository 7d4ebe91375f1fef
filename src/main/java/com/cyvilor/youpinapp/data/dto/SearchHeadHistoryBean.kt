/*
 * Wraps a nullable list of search history strings, null unless one is given.
 */
package com.cyvilor.youpinapp.data.dto

data class SearchHeadHistoryBean(
    val historyList: List<String>? = null
)
