/*
 * Returns the activity's default ViewModel factory, read fresh each time invoke is called, as a
 * no-argument function.
 */
package com.cyvilor.youpinapp.module.retail.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryGetter(private val activity: ComponentActivity): Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
