package io.github.evnevan.fast4android.base

import android.content.Context
import io.github.evnevan.base.Fast4Android

/** Short name of the application context: b.a() / b.b.a() = [Fast4Android.CONTEXT]. */
object b {

  @JvmStatic
  fun a(): Context = Fast4Android.CONTEXT

  object b {

    @JvmStatic
    fun a(): Context = Fast4Android.CONTEXT
  }
}
