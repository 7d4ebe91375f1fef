package com.cyvilor.youpinapp.data

/** The sub-category rows of the category page are [CategorySecondBean]s. */
typealias CategoryItem = CategorySecondBean
