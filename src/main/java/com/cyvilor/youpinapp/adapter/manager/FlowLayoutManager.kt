/*
 * Places items left to right in rows, starting a new row when the next item would pass the right
 * padding, and scrolls the rows vertically. onLayoutChildren measures every item once to fix its
 * frame in unscrolled content coordinates. fill then attaches only the frames that overlap the
 * window at scrollOffset. scrollVerticallyBy moves that window within 0..maxScroll() and calls
 * fill again.
 */
package com.cyvilor.youpinapp.adapter.manager

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays list items out left to right, wrapping onto new rows like tags; the list scrolls vertically
 * when the rows are taller than it.
 */
class FlowLayoutManager : RecyclerView.LayoutManager() {

    /**
     * Pixels the content is scrolled up, kept within 0..maxScroll().
     */
    private var scrollOffset = 0
    private var contentHeight = 0
    /**
     * One frame per adapter position, without margins, in unscrolled content coordinates.
     */
    private val itemFrames = ArrayList<Rect>()

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        itemFrames.clear()
        if (itemCount == 0) {
            contentHeight = 0
            scrollOffset = 0
            return
        }
        val maxRight = width - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var rowHeight = 0
        for (i in 0 until itemCount) {
            val view = recycler.getViewForPosition(i)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val lp = view.layoutParams as RecyclerView.LayoutParams
            val w = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin
            val h = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin
            // A row is wrapped only if it already holds an item, so an item wider than the row
            // gets a row of its own and overflows. Example: width 300 with widths 120, 120 and
            // 120; the third starts at 240, 360 > 300, so it moves down by the first row's height.
            if (x + w > maxRight && x > paddingLeft) {
                x = paddingLeft
                y += rowHeight
                rowHeight = 0
            }
            itemFrames.add(Rect(x + lp.leftMargin, y + lp.topMargin, x + w - lp.rightMargin, y + h - lp.bottomMargin))
            x += w
            rowHeight = maxOf(rowHeight, h)
            detachAndScrapView(view, recycler)
        }
        contentHeight = y + rowHeight + paddingBottom
        // Clamped because removed items or a taller view could leave the old offset past the end.
        scrollOffset = scrollOffset.coerceIn(0, maxScroll())
        fill(recycler)
    }

    /**
     * Content 1000 in a 600 view gives 400; content shorter than the view gives 0.
     */
    private fun maxScroll(): Int = maxOf(0, contentHeight - height)

    private fun fill(recycler: RecyclerView.Recycler) {
        detachAndScrapAttachedViews(recycler)
        val visibleTop = scrollOffset
        val visibleBottom = scrollOffset + height
        itemFrames.forEachIndexed { i, frame ->
            if (frame.bottom >= visibleTop && frame.top <= visibleBottom) {
                val view = recycler.getViewForPosition(i)
                addView(view)
                measureChildWithMargins(view, 0, 0)
                // Content y 700 with offset 400 is drawn at 300.
                layoutDecorated(view, frame.left, frame.top - scrollOffset, frame.right, frame.bottom - scrollOffset)
            }
        }
    }

    override fun canScrollVertically(): Boolean = true

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // Only the consumed part is returned: offset 380, max 400 and dy 50 give target 400, so 20
        // is consumed.
        val target = (scrollOffset + dy).coerceIn(0, maxScroll())
        val consumed = target - scrollOffset
        if (consumed == 0) return 0
        scrollOffset = target
        fill(recycler)
        return consumed
    }
}
