/*
 * Supplies the activity's default ViewModelProvider.Factory as a no-argument function, so a lazy
 * ViewModel lookup gets it on demand.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.orderdetail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class RetailOrderDetailActivityFactory1(val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
