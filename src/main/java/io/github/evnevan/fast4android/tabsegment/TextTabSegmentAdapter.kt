/*
 * Gives the text tab adapter in d longer, overridable hook names. Each of the three
 * FastTabSegmentAdapter callbacks forwards to an open method with a longer name. That method runs
 * d's own callback, which calls d's short-named hook. A subclass overrides layoutItemAtNormal,
 * onSelectedPropertyChanged or onDrawIndicatorRect, and calls super to keep the default.
 */
package io.github.evnevan.fast4android.tabsegment

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/**
 * Text tabs over a list of titles, with the hooks layoutItemAtNormal / onSelectedPropertyChanged
 * / onDrawIndicatorRect.
 */
open class TextTabSegmentAdapter(tabs: List<String>) : d<String>(tabs) {

  /**
   * Goes through layoutItemAtNormal, so a subclass that overrides only that method changes every
   * tab created.
   */
  override fun createTab(parent: ViewGroup, index: Int, selected: Boolean): View =
    layoutItemAtNormal(parent, index, selected)

  /**
   * The default is d's createTab, which builds a centred single-line TextView holding the item's
   * text.
   */
  open fun layoutItemAtNormal(parentView: ViewGroup, position: Int, selected: Boolean): View =
    super.createTab(parentView, position, selected)

  override fun onTabStateChanged(view: View, index: Int, selected: Boolean) =
    onSelectedPropertyChanged(view, index, selected)

  /**
   * The default sets the host's selected or normal colour, and does nothing when host is null or
   * the view is not a TextView.
   */
  open fun onSelectedPropertyChanged(view: View, itemPosition: Int, selected: Boolean) =
    super.onTabStateChanged(view, itemPosition, selected)

  override fun onDrawChildBackground(
    canvas: Canvas, container: ViewGroup, position: Int, nextPosition: Int, positionOffset: Float,
    indicatorRect: Rect, indicatorPaint: Paint
  ) = onDrawIndicatorRect(canvas, container, position, nextPosition, positionOffset, indicatorRect, indicatorPaint)

  /**
   * The default passes the same arguments through d to FastTabSegmentAdapter's indicator drawing.
   */
  open fun onDrawIndicatorRect(
    canvas: Canvas, container: ViewGroup, currentPosition: Int, nextPosition: Int, offset: Float,
    indicatorRect: Rect, indicatorPaint: Paint
  ) = super.onDrawChildBackground(canvas, container, currentPosition, nextPosition, offset, indicatorRect, indicatorPaint)
}
