/*
 * Returns the activity's ViewModelStore each time it is invoked, so the store is looked up at call
 * time, not at construction.
 */
package com.cyvilor.youpinapp.ui.home.integral

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class IntegralActivityViewModelsStore(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
