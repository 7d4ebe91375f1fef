/*
 * A dialog that can be cancelled by the back key or by touching outside it. On creation it
 * stretches its window to full width and centers it. showDelayDismiss shows it and then closes it
 * after a delay, using weakHandler.
 */
package io.github.evnevan.fast4android.core.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager

import io.github.evnevan.base.util.WeakHandler

class FastDialog @JvmOverloads constructor(context: Context, themeResId: Int) : Dialog(context, themeResId) {

  val weakHandler = WeakHandler()

  init {
    setCancelable(true)
    setCanceledOnTouchOutside(true)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    window?.let {
      val wmlp = it.attributes
      wmlp.width = WindowManager.LayoutParams.MATCH_PARENT
      wmlp.gravity = Gravity.CENTER
      it.attributes = wmlp
    }
  }


  fun showDelayDismiss(delayMillis: Long) {
    show()
    weakHandler.postDelayed({
      // The isShowing check skips dismiss when the dialog was already closed before the delay ran
      // out.
      if (isShowing) {
        dismiss()
      }
    }, delayMillis)
  }
}
