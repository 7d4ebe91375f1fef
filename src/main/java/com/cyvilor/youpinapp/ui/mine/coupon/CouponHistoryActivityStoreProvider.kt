/*
 * Returns the given activity's own ViewModelStore on each invocation, as a function object.
 */
package com.cyvilor.youpinapp.ui.mine.coupon

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class CouponHistoryActivityStoreProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
