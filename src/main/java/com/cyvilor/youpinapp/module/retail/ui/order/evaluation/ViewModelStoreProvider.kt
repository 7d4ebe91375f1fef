package com.cyvilor.youpinapp.module.retail.ui.order.evaluation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Returns the activity's store, so ViewModels share the activity's lifetime.
 * ViewModels held here share the activity's scope and survive configuration changes.
 */
class ViewModelStoreProvider(private val activity: ComponentActivity) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
