/*
 * Works the same as the other store producer: each call returns the activity's ViewModelStore, so
 * view models follow its lifecycle.
 */
package com.cyvilor.youpinapp.module.retail.ui.dine

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer4(private val activity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
