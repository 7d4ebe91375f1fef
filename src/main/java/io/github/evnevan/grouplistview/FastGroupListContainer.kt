/*
 * A vertical LinearLayoutCompat for a group of list rows; setInset only sets its padding, so the
 * rows sit inset from its edges.
 */
package io.github.evnevan.grouplistview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat

/**
 * A vertical section of [FastGroupListItemView] rows, inset from its edges.
 */
class FastGroupListContainer @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

  init {
    orientation = VERTICAL
  }

  /**
   * Values are in px and replace all four paddings at once.
   */
  fun setInset(left: Int, top: Int, right: Int, bottom: Int) {
    setPadding(left, top, right, bottom)
  }
}
