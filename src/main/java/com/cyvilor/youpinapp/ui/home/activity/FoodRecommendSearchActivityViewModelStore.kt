/*
 * A zero-argument function that returns the given activity's own ViewModelStore, looked up again
 * on each call.
 */
package com.cyvilor.youpinapp.ui.home.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class FoodRecommendSearchActivityViewModelStore(val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
