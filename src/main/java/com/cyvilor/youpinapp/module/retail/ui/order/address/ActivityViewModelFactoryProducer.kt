/*
 * Wraps a ComponentActivity as a no-argument function returning its default ViewModelProvider
 * factory, read from the activity on each invoke rather than captured at construction.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.address

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
