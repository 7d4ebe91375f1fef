/*
 * Supplies MainActivity's default ViewModelProvider factory, read from the activity on each
 * invocation.
 */
package com.cyvilor.youpinapp.ui

import androidx.lifecycle.ViewModelProvider

class MainActivityViewModelFactory(private val activity: MainActivity):
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
