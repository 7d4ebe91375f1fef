/*
 * Hands the activity's ViewModelStore out as a no-argument function; each invoke reads the store
 * from the activity at call time.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.orderdetail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class NewRetailDineOrderDetailActivityStore(val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
