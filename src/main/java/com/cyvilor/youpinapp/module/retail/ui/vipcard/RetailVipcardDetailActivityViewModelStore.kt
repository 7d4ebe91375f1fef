/*
 * A zero-argument function that returns the activity's ViewModelStore, usable wherever a () ->
 * ViewModelStore is expected.
 */
package com.cyvilor.youpinapp.module.retail.ui.vipcard

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class RetailVipcardDetailActivityViewModelStore(var activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }


}
