/*
 * A zero-argument function that returns the activity's default ViewModelProvider.Factory, so it
 * fits any parameter typed () -> ViewModelProvider.Factory.
 */
package com.cyvilor.youpinapp.module.retail.ui.vipcard

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class RetailVipcardDetailActivityViewModelFactory(var activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }


}
