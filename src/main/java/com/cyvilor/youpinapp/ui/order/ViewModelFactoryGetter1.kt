/*
 * Returns the activity's default ViewModelProvider factory on each call, reading it at call time
 * rather than storing it.
 */
package com.cyvilor.youpinapp.ui.order

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryGetter1(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
