package io.github.evnevan.fast4android.base

import io.github.evnevan.base.Toaster

object ToastUtil {

  @JvmStatic
  fun show(msg: String?) = Toaster.s(msg)
}

object ToastUtils {

  /** A short toast in the middle of the screen. */
  @JvmStatic
  fun showCenter(msg: String) = Toaster.center(msg)
}

object MessageHelper {

  @JvmStatic
  fun show(msg: String?) = Toaster.s(msg)
}
