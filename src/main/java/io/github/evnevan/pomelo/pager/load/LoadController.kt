package io.github.evnevan.pomelo.pager.load

/**
 * Paging state of a list binder, handed to [LoadListener.onLoad] with every load. The listener
 * reports the outcome: [loadComplete] (short `g()`, `h()`), no more pages (`b()`), failure (`i()`).
 * A load that completes without the listener setting the next value ([setPagerValue] / `b(value)`,
 * [intInc]) moves an Int page value on by one.
 */
class LoadController internal constructor(private val binder: BaseBinder) {

    enum class State { IDLE, LOADING, FAILED, END }

    var state: State = State.IDLE
        private set

    private var value: Any? = null
    private var valueSet = false

    /** True once a page has loaded since the last reset: scrolling to the end may load the next one. */
    internal var pageLoaded = false
        private set

    internal val pagerValue: Any
        get() = value ?: defaultValue().also { value = it }

    private fun defaultValue(): Any = binder.listener?.defaultValue() ?: 1

    fun isFirstPage(pagerValue: Any?): Boolean = pagerValue == defaultValue()

    fun isLoadDefault(pagerValue: Any?): Boolean = isFirstPage(pagerValue)

    fun a(pagerValue: Any?): Boolean = isFirstPage(pagerValue)

    fun setPagerValue(value: Any) {
        this.value = value
        valueSet = true
    }

    fun b(value: Any) = setPagerValue(value)

    /** Moves an Int page value on by one. */
    fun intInc() {
        setPagerValue((pagerValue as Int) + 1)
    }

    /** Back to the first page (before reloading with new filters). */
    fun reset() {
        value = null
        valueSet = false
        pageLoaded = false
        setState(State.IDLE)
    }

    fun j() = reset()

    /** The page loaded; more may follow. */
    fun loadComplete() {
        if (state != State.LOADING) return
        if (!valueSet) {
            val current = pagerValue
            if (current is Int) value = current + 1
            valueSet = true
        }
        pageLoaded = true
        setState(State.IDLE)
    }

    fun g() = loadComplete()

    fun h() = loadComplete()

    /** The load finished without moving the page value. */
    fun c() {
        if (state != State.LOADING) return
        pageLoaded = true
        setState(State.IDLE)
    }

    /** No more pages. */
    fun b() {
        pageLoaded = true
        setState(State.END)
    }

    /** true: no more pages; false: more pages may follow. */
    fun b(noMore: Boolean) {
        if (noMore) b() else if (state == State.END) setState(State.IDLE)
    }

    /** Stops the refresh indicator. */
    fun d() {
        binder.refresh?.finishRefresh()
    }

    /** The load failed; the same page is requested again on retry. */
    fun i() {
        if (state != State.LOADING) return
        setState(State.FAILED)
    }

    internal fun startLoad() {
        valueSet = false
        setState(State.LOADING)
    }

    private fun setState(newState: State) {
        state = newState
        binder.onStateChanged(newState)
    }
}
