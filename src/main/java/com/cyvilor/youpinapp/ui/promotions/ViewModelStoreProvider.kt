/*
 * Supplies the activity's ViewModelStore, read from the activity only when invoke is called.
 */
package com.cyvilor.youpinapp.ui.promotions

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke() = activity.viewModelStore

}
