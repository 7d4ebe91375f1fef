/*
 * Returns the activity's ViewModelStore when invoked, which scopes ViewModels resolved through it
 * to that activity.
 */
package com.cyvilor.youpinapp.ui.order.refund

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class RefundDetailViewModelStore(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
