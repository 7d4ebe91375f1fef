/*
 * Adapts an activity into a no-argument function that returns that activity's ViewModelStore each
 * time it is called.
 */
package com.cyvilor.youpinapp.ui.promotions

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
