/*
 * Static accessor for Java that returns Fast4Android.CONTEXT on every call.
 */
package io.github.evnevan.fast4android.base.app

import android.content.Context
import io.github.evnevan.base.Fast4Android

object AppContext {

  @JvmStatic
  fun get(): Context = Fast4Android.CONTEXT
}
