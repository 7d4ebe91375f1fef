/*
 * Lazily supplies an activity's default ViewModel factory, as a function object called whenever a
 * factory is needed.
 */
package com.cyvilor.youpinapp.module.retail.ui.dine

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProducer(val activity: ComponentActivity) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
