package io.github.evnevan.pomelo.pager.load

/**
 * Loads pages for a list binder: [onLoad] requests the page [pagerValue] (starting at
 * [defaultValue]) and reports the outcome on [LoadController].
 */
interface LoadListener {

    fun onLoad(controller: LoadController, pagerValue: Any, isRefresh: Boolean)

    /** The first page's value: a page number (default 1) or a cursor. */
    fun defaultValue(): Any = 1
}

/** Short name of [LoadListener]: implement either `a(...)` or `onLoad(...)`. */
interface c : LoadListener {

    fun a(controller: LoadController, pagerValue: Any, refresh: Boolean) {
    }

    override fun onLoad(controller: LoadController, pagerValue: Any, isRefresh: Boolean) =
        a(controller, pagerValue, isRefresh)
}
