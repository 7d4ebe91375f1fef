/*
 * Wraps a ComponentActivity as a no-argument function returning its ViewModelStore, so view models
 * resolved through it share the activity's store.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.address

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
