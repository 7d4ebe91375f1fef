/*
 * A zero-argument function that returns the given activity's default ViewModelProvider.Factory,
 * read from the activity on every call.
 */
package com.cyvilor.youpinapp.ui.home.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class FoodRecommendSearchActivityViewModelFactory(val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
