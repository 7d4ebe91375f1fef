/*
 * Supplies the activity's default ViewModelProvider factory lazily, returning whatever the
 * activity reports when invoked.
 */
package com.cyvilor.youpinapp.ui.transfer

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class TransferActivityFactoryProducer(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
