/*
 * Turns a function that supplies an owner into one that returns that owner's ViewModelStore.
 */
package com.cyvilor.youpinapp.ui.home.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(val ownerProducer: () -> Any?) : () -> ViewModelStore {

    override operator fun invoke(): ViewModelStore {
        // The cast throws if ownerProducer returns null or anything that is not a
        // ViewModelStoreOwner.
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
