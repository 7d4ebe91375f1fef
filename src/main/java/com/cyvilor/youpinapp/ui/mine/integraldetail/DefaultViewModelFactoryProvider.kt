/*
 * Wraps an activity as a no-argument function that returns the activity's default
 * ViewModelProvider.Factory, read from the activity on every call.
 */
package com.cyvilor.youpinapp.ui.mine.integraldetail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private val activity: ComponentActivity): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
