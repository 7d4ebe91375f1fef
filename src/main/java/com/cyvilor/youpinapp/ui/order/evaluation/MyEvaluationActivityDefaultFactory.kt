/*
 * Wraps an activity as a no-argument function whose invoke returns that activity's default
 * ViewModelProvider.Factory, read at call time rather than at construction.
 */
package com.cyvilor.youpinapp.ui.order.evaluation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class MyEvaluationActivityDefaultFactory(private val thisViewModels : ComponentActivity) : Lambda<ViewModelProvider.Factory>(0),
    Function0<ViewModelProvider.Factory> {
   override fun invoke() = thisViewModels.defaultViewModelProviderFactory
}
