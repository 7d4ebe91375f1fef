/*
 * Supplies the activity's default ViewModelProvider.Factory as a function, fetched from the
 * activity only when a ViewModel lookup invokes it.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.orderdetail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class RetailOrderDetailActivityFactory3(val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
