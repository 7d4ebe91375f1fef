package io.github.evnevan.fast4android.base

import io.github.evnevan.base.Toaster

/** Short name of [Toaster.s], also in the forms of its companion and default-argument bridge. */
object c {

  @JvmStatic
  fun a(msg: CharSequence?) = Toaster.s(msg)

  /** Form taking the companion as first argument. */
  @JvmStatic
  fun a(companion: c, msg: CharSequence?) = companion.a(msg)

  /** Form of the default-arguments bridge: (companion, msg, duration?, mask, marker). */
  @JvmStatic
  fun a(companion: c_3, msg: CharSequence?, duration: Int?, mask: Int, marker: Any?) = companion.a(msg)

  object c {

    @JvmStatic
    fun a(msg: CharSequence?) = Toaster.s(msg)
  }

  object c_3 {

    @JvmStatic
    fun a(msg: CharSequence?) = Toaster.s(msg)
  }
}
