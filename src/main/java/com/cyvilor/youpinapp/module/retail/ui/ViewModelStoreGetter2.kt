/*
 * Returns the activity's ViewModelStore on each invoke, the same way ViewModelStoreGetter does.
 */
package com.cyvilor.youpinapp.module.retail.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreGetter2(private val activity: ComponentActivity): Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
