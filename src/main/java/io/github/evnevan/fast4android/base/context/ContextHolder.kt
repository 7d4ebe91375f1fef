/*
 * getContext reads Fast4Android.CONTEXT each time, and nothing is cached in this object.
 */
package io.github.evnevan.fast4android.base.context

import android.content.Context
import io.github.evnevan.base.Fast4Android

object ContextHolder {

  @JvmStatic
  fun getContext(): Context = Fast4Android.CONTEXT
}
