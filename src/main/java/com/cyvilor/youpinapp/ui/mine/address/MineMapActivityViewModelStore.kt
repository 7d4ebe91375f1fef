/*
 * Exposes the activity's ViewModelStore as a no-argument function, read fresh on every call.
 */
package com.cyvilor.youpinapp.ui.mine.address

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MineMapActivityViewModelStore(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
