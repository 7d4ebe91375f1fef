package com.cyvilor.youpinapp.ui.category.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the activity's view model store to a `viewModels()` delegate.
 */
class CategoryFoodActivitySpecialInlinedViewModels2(
  private val activity: ComponentActivity
) : () -> ViewModelStore {

  /**
   * The store is scoped to this activity, so view models outlive configuration changes.
   */
  override fun invoke(): ViewModelStore = activity.viewModelStore
}
