/*
 * Wraps an activity as a no-argument function that returns the activity's ViewModelStore on every
 * call.
 */
package com.cyvilor.youpinapp.ui.mine.integraldetail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
