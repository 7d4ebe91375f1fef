package io.github.evnevan.fast4android.tabsegment

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * Text tabs, one per item of [tabs] (its text is the item's toString). The list is read on every
 * rebuild, so removing items and calling notifyDataSetChanged drops their tabs.
 *
 * Short hook names: a(parent, position, selected) creates a tab, a(view, position, selected)
 * follows a selection change, a(canvas, ...) draws the indicator.
 */
open class d<T>(private val tabs: List<T>) : FastTabSegmentAdapter() {

  override fun getCount(): Int = tabs.size

  override fun createTab(parent: ViewGroup, index: Int, selected: Boolean): View = a(parent, index, selected)

  override fun onTabStateChanged(view: View, index: Int, selected: Boolean) = a(view, index, selected)

  override fun onDrawChildBackground(
    canvas: Canvas, container: ViewGroup, position: Int, nextPosition: Int, positionOffset: Float,
    indicatorRect: Rect, indicatorPaint: Paint
  ) = a(canvas, container, position, nextPosition, positionOffset, indicatorRect, indicatorPaint)

  /** A centred TextView with the item's text in the layout's tab text size. */
  open fun a(parent: ViewGroup, position: Int, selected: Boolean): View {
    val textView = TextView(parent.context)
    textView.gravity = Gravity.CENTER
    textView.maxLines = 1
    host?.let { textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.tabTextSize.toFloat()) }
    textView.text = tabs[position].toString()
    return textView
  }

  /** Gives the tab the layout's selected or normal text colour. */
  open fun a(view: View, position: Int, selected: Boolean) {
    val host = host ?: return
    (view as? TextView)?.setTextColor(if (selected) host.selectedColor else host.normalColor)
  }

  open fun a(
    canvas: Canvas, parent: ViewGroup, absoluteLeft: Int, absoluteRight: Int, offset: Float,
    indicatorRect: Rect, paint: Paint
  ) {
    super.onDrawChildBackground(canvas, parent, absoluteLeft, absoluteRight, offset, indicatorRect, paint)
  }
}
