/*
 * Function object that returns the wrapped detail activity's default ViewModel factory, read at
 * each invoke rather than captured at construction.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.refund

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class RetailRefundDetailActivityViewModelFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
