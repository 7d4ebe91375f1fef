/*
 * Hands the activity's default ViewModelProvider.Factory to a ViewModel lookup as a no-argument
 * function, so the factory is read only when invoked.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.orderdetail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class NewRetailDineOrderDetailActivityFactory(val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
