/*
 * Supplies a ViewModelStore on demand, calling the owner producer again on each invoke.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.confirmorder

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

// Resolves the ViewModelStore of the owner produced by ownerProducer
internal class ViewModelStoreProducerAlt(
    private val ownerProducer: Function0<*>) : Function0<ViewModelStore>
{

    override fun invoke(): ViewModelStore {
        // The producer's result must be a ViewModelStoreOwner, or this cast throws
        // ClassCastException.
        return (ownerProducer.invoke() as ViewModelStoreOwner).viewModelStore
    }

}
