/*
 * Supplies the given activity's default ViewModel factory each time it is invoked, as a function
 * object.
 */
package com.cyvilor.youpinapp.ui.mine.feedback

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class FeedbackActivityFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
