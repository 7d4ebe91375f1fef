/*
 * Wraps an activity as a no-argument function whose invoke returns the activity's ViewModelStore,
 * read at the moment invoke runs.
 */
package com.cyvilor.youpinapp.ui.order.evaluation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class MyEvaluationActivityViewModelStore(private val thisViewModels : ComponentActivity) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
   override fun invoke() = thisViewModels.viewModelStore
}
