/*
 * Exposes the activity's default ViewModel factory as a no-argument function, read each time it is
 * invoked.
 */
package com.cyvilor.youpinapp.ui.mine.address

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MineMapActivityViewModelFactory(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
