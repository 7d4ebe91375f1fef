/*
 * Function object that returns the wrapped activity's ViewModelStore, read at each invoke rather
 * than captured at construction.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.refund

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class RetailRefundActivityViewModelStoreProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
