/*
 * Supplies a ComponentActivity's ViewModelStore through a function call, read from the activity
 * each time.
 */
package com.cyvilor.youpinapp.ui.advertising

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class AdvertisingActivityViewModelStore(private val activity: ComponentActivity): () -> ViewModelStore {
  override fun invoke(): ViewModelStore {
    return activity.viewModelStore
  }
}
