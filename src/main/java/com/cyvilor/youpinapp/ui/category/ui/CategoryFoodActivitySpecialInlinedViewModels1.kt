package com.cyvilor.youpinapp.ui.category.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the activity's default view model factory to a `viewModels()` delegate.
 */
class CategoryFoodActivitySpecialInlinedViewModels1(
  private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

  /**
   * The getter runs on each invoke, so the factory is fetched when needed.
   */
  override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
