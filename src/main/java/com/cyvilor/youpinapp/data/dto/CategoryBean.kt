/*
 * Holds a category name and integer type, defaulting to empty and zero.
 */
package com.cyvilor.youpinapp.data.dto

data class CategoryBean(
        val categoryName: String = "",
        val categoryType: Int = 0
)
