/*
 * Delivery version of the all-categories screen: it gives CategoryAllModel to the base activity
 * and turns a category tap into a CategoryFoodActivity start.
 */
package com.cyvilor.youpinapp.ui.category.ui

import android.content.Intent
import androidx.activity.viewModels
import com.cyvilor.youpinapp.ui.category.model.BaseCategoryAllModel
import com.cyvilor.youpinapp.ui.category.model.CategoryAllModel

/** All the delivery categories; a category (or one of its sub-categories) opens its shops. */
class CategoryAllActivity : BaseCategoryAllActivity() {

    private val model by viewModels<CategoryAllModel>()

    override fun getCategoryAllModel(): BaseCategoryAllModel = model

    override fun turnToCategoryFoodActivity(
        primaryCategoryId: String?,
        primaryCategoryName: String,
        secondCategoryId: String
    ) {
        // The primary name is not passed on: the food screen gets only the primary id, which may
        // be null, and the sub-category id to open first.
        startActivity(
            Intent(this, CategoryFoodActivity::class.java)
                .putExtra(CategoryFoodActivity.EXTRA_CATEGORY_ID, primaryCategoryId)
                .putExtra(CategoryFoodActivity.EXTRA_SECOND_CATEGORY_ID, secondCategoryId)
        )
    }
}
