/*
 * Returns the activity's own ViewModelStore on each call, scoping view models to that activity.
 */
package com.cyvilor.youpinapp.module.retail.ui.dine

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer2(val activity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = activity.viewModelStore
}
