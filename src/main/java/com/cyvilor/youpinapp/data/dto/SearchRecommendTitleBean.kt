/*
 * Carries the heading of the recommended shop list, defaulting to a fixed Chinese label.
 */
package com.cyvilor.youpinapp.data.dto

data class SearchRecommendTitleBean(
    val title: String = "推荐店铺"
)
