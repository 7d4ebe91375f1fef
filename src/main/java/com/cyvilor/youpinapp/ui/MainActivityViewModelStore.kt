/*
 * Supplies MainActivity's ViewModelStore, fetched from the activity on each invocation.
 */
package com.cyvilor.youpinapp.ui

import androidx.lifecycle.ViewModelStore

class MainActivityViewModelStore(private val activity: MainActivity):
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
