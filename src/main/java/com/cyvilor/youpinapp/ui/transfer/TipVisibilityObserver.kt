/*
 * Makes tvTip VISIBLE when the observed value is true and GONE when false, so a hidden tip takes
 * no layout space.
 */
package com.cyvilor.youpinapp.ui.transfer

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer

internal class TipVisibilityObserver<T>(private val tvTip: TextView) : Observer<Boolean> {

  override fun onChanged(t: Boolean) {
    if (t) {
      tvTip.visibility = View.VISIBLE
    } else {
      tvTip.visibility = View.GONE
    }
  }
}
