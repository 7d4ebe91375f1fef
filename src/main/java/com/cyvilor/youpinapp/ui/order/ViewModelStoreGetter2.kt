/*
 * Returns the activity's ViewModelStore when invoked, so the store is looked up at call time.
 */
package com.cyvilor.youpinapp.ui.order

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreGetter2(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
