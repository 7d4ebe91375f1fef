/*
 * Supplies the activity's ViewModelStore as a no-argument function, so ViewModels are scoped to
 * that activity.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.orderdetail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class RetailOrderDetailActivityStore2(val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
