/*
 * Click listener whose onClick does nothing; the companion keeps one shared instance.
 */
package com.cyvilor.youpinapp.ui.order.evaluation

import android.view.View

/**
 * 空点击
 *
 */
private class NoOpClickListener : View.OnClickListener {
  override fun onClick(v: View) {
  }

  companion object {
    val instance = NoOpClickListener()
  }
}
