package com.cyvilor.youpinapp.ui.placeorder

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Smooth scrolling of the menu lists to a row.
 */
object RecyclerViewScrollHelper {

    /**
     * Scrolls smoothly until [position] is in view; [snap] is where the row comes to rest:
     * LinearSmoothScroller.SNAP_TO_START (-1, top), SNAP_TO_END (1, bottom) or SNAP_TO_ANY (0).
     */
    fun smoothScrollToPosition(recyclerView: RecyclerView, snap: Int, position: Int) {
        val layoutManager = recyclerView.layoutManager ?: return
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun getVerticalSnapPreference(): Int = snap
            override fun getHorizontalSnapPreference(): Int = snap
        }
        scroller.targetPosition = position
        layoutManager.startSmoothScroll(scroller)
    }
}
