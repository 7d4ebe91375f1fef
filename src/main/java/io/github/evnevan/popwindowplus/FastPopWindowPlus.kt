package io.github.evnevan.popwindowplus

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A full-width drop-down shown right below an anchor; a touch outside closes it.
 * Short names: a(anchor) shows, a() closes, c() tells whether it is showing.
 */
class FastPopWindowPlus(context: Context) : PopupWindow(context) {

  init {
    width = ViewGroup.LayoutParams.MATCH_PARENT
    height = ViewGroup.LayoutParams.WRAP_CONTENT
    isFocusable = true
    isOutsideTouchable = true
    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
  }

  fun showViewAsBelow(anchor: View) {
    showAsDropDown(anchor)
  }

  fun a(anchor: View) = showViewAsBelow(anchor)

  fun a() = dismiss()

  fun c(): Boolean = isShowing
}
