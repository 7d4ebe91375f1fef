/*
 * Adapts a SwipeRefreshLayout to Refreshable so list binders can start and end refreshes.
 */
package io.github.evnevan.pomelo.pager

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** [Refreshable] over a [SwipeRefreshLayout]. */
open class SwipeRefreshAble(private val layout: SwipeRefreshLayout) : Refreshable {

    override fun setOnRefreshListener(listener: () -> Unit) {
        // Wraps the Kotlin function in the layout's listener interface.
        layout.setOnRefreshListener { listener() }
    }

    override fun finishRefresh() {
        // Hides the layout's spinner once the load is over.
        layout.isRefreshing = false
    }
}

/** Short names of [SwipeRefreshAble]. */
typealias f = SwipeRefreshAble

typealias f_2 = SwipeRefreshAble
