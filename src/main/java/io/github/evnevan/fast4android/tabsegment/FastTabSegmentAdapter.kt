package io.github.evnevan.fast4android.tabsegment

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/**
 * What a [FastTabSegmentLayout] asks of its adapter: the tabs, their selected state and the
 * indicator drawn behind them.
 */
abstract class FastTabSegmentAdapter {

  internal var host: FastTabSegmentLayout? = null

  abstract fun getCount(): Int

  abstract fun createTab(parent: ViewGroup, index: Int, selected: Boolean): View

  open fun onTabStateChanged(view: View, index: Int, selected: Boolean) {
  }

  /**
   * Draws the indicator before the tabs. [indicatorRect] spans the container's height and moves
   * from the tab at [position] to the one at [nextPosition] as [positionOffset] goes 0 to 1.
   * By default a bar of the layout's indicator height at its bottom.
   */
  open fun onDrawChildBackground(
    canvas: Canvas, container: ViewGroup, position: Int, nextPosition: Int, positionOffset: Float,
    indicatorRect: Rect, indicatorPaint: Paint
  ) {
    val height = host?.indicatorHeight ?: 0
    canvas.drawRect(
      indicatorRect.left.toFloat(), (indicatorRect.bottom - height).toFloat(),
      indicatorRect.right.toFloat(), indicatorRect.bottom.toFloat(), indicatorPaint
    )
  }

  /** Rebuilds the tabs of the layout showing this adapter. */
  fun notifyDataSetChanged() {
    host?.onDataSetChanged()
  }
}
