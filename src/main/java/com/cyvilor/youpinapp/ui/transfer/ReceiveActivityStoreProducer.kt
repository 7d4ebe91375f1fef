/*
 * Returns the activity's ViewModelStore each time it is invoked rather than capturing it up front.
 */
package com.cyvilor.youpinapp.ui.transfer

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ReceiveActivityStoreProducer(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
