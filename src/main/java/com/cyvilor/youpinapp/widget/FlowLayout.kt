/*
 * Packs children into rows during onMeasure and records each child's row in childRows. onLayout
 * then places children only from those recorded rows, so it depends on a prior measure over the
 * same children. The measured width is the widest shown row and the height is the sum of the shown
 * rows' heights, each plus padding and resolved against the parent's specs. Children carry
 * MarginLayoutParams, which the generate methods supply.
 */
package com.cyvilor.youpinapp.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * Lays its children out left to right and wraps them onto new rows. Only [maxRows] rows are shown;
 * [rowsCount] is the number of rows all children need, so callers can offer to expand.
 */
class FlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * The setter triggers a new layout so rows are hidden or revealed. Its JVM name differs so
     * that it does not clash with setMaxRows.
     */
    @set:JvmName("maxRowsValue")
    var maxRows: Int = Int.MAX_VALUE
        set(value) {
            field = value
            requestLayout()
        }

    /** Rows the children need, counted at the last measure. */
    var rowsCount: Int = 0
        private set

    /** Row of each child at the last measure, -1 for a gone child. */
    private var childRows = IntArray(0)

    fun setMaxRows(rows: Int) {
        maxRows = rows
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        // In UNSPECIFIED mode rows never wrap, so every shown child lands on row 0.
        val maxWidth = if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight

        childRows = IntArray(childCount)
        var row = -1
        var lineWidth = 0
        var lineHeight = 0
        var widest = 0
        var shownHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) {
                childRows[i] = -1
                continue
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // The first shown child opens row 0, and a later child opens a new row when it would
            // pass maxWidth. A child wider than maxWidth still gets a row to itself: with maxWidth
            // 100 and widths 60, 50, 120, the rows are 0, 1, 2.
            if (row == -1 || lineWidth + childWidth > maxWidth) {
                // The row being closed adds its height only if it lies within maxRows.
                if (row in 0 until maxRows) shownHeight += lineHeight
                row++
                lineWidth = 0
                lineHeight = 0
            }
            childRows[i] = row
            lineWidth += childWidth
            lineHeight = maxOf(lineHeight, childHeight)
            // Only shown rows count toward the width, so a hidden wider row does not widen the
            // view.
            if (row < maxRows) widest = maxOf(widest, lineWidth)
        }
        // Closes the last row. With no shown children, row stays -1 and rowsCount becomes 0.
        if (row in 0 until maxRows) shownHeight += lineHeight
        rowsCount = row + 1

        setMeasuredDimension(
            resolveSize(widest + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(shownHeight + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var currentRow = 0
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // A child added since the last measure has no recorded row and is skipped.
            val row = childRows.getOrElse(i) { -1 }
            if (child.visibility == View.GONE || row == -1) continue
            if (row >= maxRows) {
                // Rows past the limit are not shown.
                child.layout(0, 0, 0, 0)
                continue
            }
            val lp = child.layoutParams as MarginLayoutParams
            // Rows are numbered consecutively, so a row change resets x and moves y down by the
            // previous row's tallest height, margins included.
            if (row != currentRow) {
                currentRow = row
                x = paddingLeft
                y += lineHeight
                lineHeight = 0
            }
            val left = x + lp.leftMargin
            val top = y + lp.topMargin
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            x += child.measuredWidth + lp.leftMargin + lp.rightMargin
            lineHeight = maxOf(lineHeight, child.measuredHeight + lp.topMargin + lp.bottomMargin)
        }
    }

    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
}
