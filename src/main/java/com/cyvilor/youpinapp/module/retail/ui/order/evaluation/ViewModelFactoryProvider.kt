/*
 * When invoked, returns the given activity's default ViewModelProvider.Factory as a Function0,
 * read from the activity on each call.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.evaluation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val activity: ComponentActivity) :
        Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
