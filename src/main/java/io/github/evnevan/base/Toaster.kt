package io.github.evnevan.base

import android.os.Handler
import android.os.Looper
import android.widget.Toast

/**
 * Short toasts on the application context; callable from any thread.
 */
object Toaster {

  private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

  @JvmStatic
  fun s(msg: CharSequence?) {
    show(msg, Toast.LENGTH_SHORT, false)
  }

  /** Shown in the middle of the screen instead of the bottom. */
  @JvmStatic
  fun center(msg: CharSequence?) {
    show(msg, Toast.LENGTH_SHORT, true)
  }

  private fun show(msg: CharSequence?, duration: Int, center: Boolean) {
    if (msg.isNullOrEmpty()) {
      return
    }
    if (Looper.myLooper() != Looper.getMainLooper()) {
      mainHandler.post { show(msg, duration, center) }
      return
    }
    val toast = Toast.makeText(Fast4Android.CONTEXT, msg, duration)
    if (center) {
      toast.setGravity(android.view.Gravity.CENTER, 0, 0)
    }
    toast.show()
  }
}
