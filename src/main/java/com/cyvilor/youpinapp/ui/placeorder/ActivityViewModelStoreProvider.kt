/*
 * Supplies the host activity's ViewModelStore as a function, so ViewModels reached through it are
 * shared with the activity.
 */
package com.cyvilor.youpinapp.ui.placeorder

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val activity = fragment.requireActivity()
        return activity.viewModelStore
    }
}
