/*
 * Returns the ViewModelStore of whichever owner the producer yields, calling the producer again on
 * each use.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.confirmorder

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class StoreProvider2(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
