/*
 * Wraps either refresh widget in a Refreshable and forwards every Refreshable call to it, so a
 * page handles both widgets through one type.
 */
package com.cyvilor.youpinapp.widget

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.github.evnevan.pomelo.pager.Refreshable
import io.github.evnevan.pomelo.pager.SwipeRefreshAble

/** Pull-to-refresh of a list page, on a [SmartRefreshLayout] or a [SwipeRefreshLayout]. */
class RefreshLayoutHelper private constructor(private val refreshable: Refreshable) : Refreshable by refreshable {

    constructor(layout: SmartRefreshLayout) : this(object : Refreshable {
        override fun setOnRefreshListener(listener: () -> Unit) {
            // SmartRefreshLayout passes the layout to its listener; that argument is ignored and
            // the plain callback runs.
            layout.setOnRefreshListener { listener() }
        }

        override fun finishRefresh() {
            layout.finishRefresh()
        }
    })

    constructor(layout: SwipeRefreshLayout) : this(SwipeRefreshAble(layout) as Refreshable)
}
