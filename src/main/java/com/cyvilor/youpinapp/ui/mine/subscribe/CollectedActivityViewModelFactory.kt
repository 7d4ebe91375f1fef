/*
 * Hands out the activity's default ViewModelProvider.Factory on each call, so it can be passed
 * wherever a factory-producing function is expected.
 */
package com.cyvilor.youpinapp.ui.mine.subscribe

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class CollectedActivityViewModelFactory(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
