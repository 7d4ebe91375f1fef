package com.cyvilor.youpinapp.ui.order.confirmorder

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the view model store of the owner supplied by [ownerProducer].
 */
class TakeawayOrderFragmentViewModelStoreProvider2(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStore> {
    /**
     * The owner is resolved on every call, not at construction, so the store is looked up lazily.
     */
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
