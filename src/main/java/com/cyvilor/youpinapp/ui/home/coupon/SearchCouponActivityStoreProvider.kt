/*
 * Supplies the search activity's ViewModelStore as a function object, so callers can fetch it
 * lazily.
 */
package com.cyvilor.youpinapp.ui.home.coupon

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class SearchCouponActivityStoreProvider(private val activity: ComponentActivity) :
    (() -> ViewModelStore) {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
