/*
 * Gives callers the context held in Fast4Android.CONTEXT, read afresh each call.
 */
package io.github.evnevan.fast4android.base

import android.content.Context
import io.github.evnevan.base.Fast4Android

object ContextHolder {

  @JvmStatic
  fun context(): Context = Fast4Android.CONTEXT
}
