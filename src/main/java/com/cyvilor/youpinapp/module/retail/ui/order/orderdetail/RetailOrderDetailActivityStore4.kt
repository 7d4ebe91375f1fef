/*
 * Supplies the activity's ViewModelStore as a function, read from the activity each time it is
 * invoked.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.orderdetail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class RetailOrderDetailActivityStore4(val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
