package io.github.evnevan.pomelo.pager

/**
 * A pull-to-refresh view as seen by a list binder: the binder registers its refresh with
 * [setOnRefreshListener] and calls [finishRefresh] when the load it started is over.
 */
interface Refreshable {

    fun setOnRefreshListener(listener: () -> Unit)

    fun finishRefresh()
}
