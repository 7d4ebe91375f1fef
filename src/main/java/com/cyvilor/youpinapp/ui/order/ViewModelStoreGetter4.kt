/*
 * Returns the activity's ViewModelStore each time it is invoked, looked up at call time.
 */
package com.cyvilor.youpinapp.ui.order

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreGetter4(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
