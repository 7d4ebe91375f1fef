/*
 * Returns the activity's default ViewModelProvider factory whenever invoked, reading it fresh from
 * the activity each time.
 */
package com.cyvilor.youpinapp.ui.order

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryGetter3(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
