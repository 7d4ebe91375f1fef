/*
 * Wraps a ComponentActivity as a no-argument function that returns that activity's default
 * ViewModelProvider.Factory.
 */
package com.cyvilor.youpinapp.module.retail.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

public class RetailCategoryFoodViewModelFactory : () -> ViewModelProvider.Factory {
    private val thisViewModels: ComponentActivity

    public constructor(thisViewModels: ComponentActivity) {
        this.thisViewModels = thisViewModels
    }

    /**
     * The factory is read from the activity on each call, not stored when the object is
     * constructed.
     */
    override fun invoke(): ViewModelProvider.Factory = thisViewModels.defaultViewModelProviderFactory
}
