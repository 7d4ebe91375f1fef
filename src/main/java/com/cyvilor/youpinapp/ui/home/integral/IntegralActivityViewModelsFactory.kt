/*
 * Returns the activity's default ViewModelProvider.Factory each time it is invoked, reading it at
 * call time rather than at construction.
 */
package com.cyvilor.youpinapp.ui.home.integral

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class IntegralActivityViewModelsFactory(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
