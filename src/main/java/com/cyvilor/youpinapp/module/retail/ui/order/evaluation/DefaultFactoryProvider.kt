/*
 * Supplies the activity's default ViewModel factory, read on each invoke() call rather than
 * captured at construction.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.evaluation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
