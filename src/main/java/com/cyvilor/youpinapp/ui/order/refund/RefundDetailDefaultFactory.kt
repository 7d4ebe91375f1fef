/*
 * Returns the activity's default ViewModel factory on each call, in the form a ViewModel lookup
 * expects for its factory producer.
 */
package com.cyvilor.youpinapp.ui.order.refund

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class RefundDetailDefaultFactory(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
