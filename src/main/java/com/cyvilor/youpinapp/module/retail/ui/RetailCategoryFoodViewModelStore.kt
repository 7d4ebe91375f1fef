/*
 * Wraps a ComponentActivity as a no-argument function returning its ViewModelStore, so ViewModels
 * obtained through it are kept in that activity's store.
 */
package com.cyvilor.youpinapp.module.retail.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

public class RetailCategoryFoodViewModelStore : () -> ViewModelStore {
    private val thisViewModels: ComponentActivity

    public constructor(thisViewModels: ComponentActivity) {
        this.thisViewModels = thisViewModels
    }

    override fun invoke(): ViewModelStore = thisViewModels.viewModelStore
}
