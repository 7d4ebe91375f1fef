/*
 * Calls the owner producer again on each invoke and returns that owner's ViewModelStore, so the
 * owner is looked up lazily.
 */
package com.cyvilor.youpinapp.ui.order.orderdetail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class OrderTakeawayViewModelsStoreProducer2(private val ownerProducer: () -> ViewModelStoreOwner) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore

}
