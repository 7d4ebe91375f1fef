/*
 * Returns the activity's own ViewModelStore on each call, so view models taken from it live as
 * long as that activity does.
 */
package com.cyvilor.youpinapp.ui.mine.subscribe

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class CollectedActivityViewModelStore(private val activity: ComponentActivity) :
        ()-> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
