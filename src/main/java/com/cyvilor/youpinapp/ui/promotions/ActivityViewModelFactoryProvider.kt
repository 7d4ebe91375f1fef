/*
 * Adapts an activity into a no-argument function that returns that activity's default ViewModel
 * factory each time it is called.
 */
package com.cyvilor.youpinapp.ui.promotions

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
