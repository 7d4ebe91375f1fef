package com.cyvilor.youpinapp.module.retail.ui.order.evaluation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity
) :
    () -> ViewModelStore {
    /**
     * ViewModels held here share the activity's scope and survive configuration changes.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
