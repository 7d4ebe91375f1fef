/*
 * Supplies the activity's default ViewModel factory as a function object, so callers can fetch it
 * lazily.
 */
package com.cyvilor.youpinapp.ui.home.coupon

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class CouponListActivityDefaultFactory(private val activity: ComponentActivity) :
    (() -> ViewModelProvider.Factory) {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
