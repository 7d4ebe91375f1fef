package io.github.evnevan.pomelo.pager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.github.evnevan.pomelo.R
import io.github.evnevan.pomelo.pager.load.LoadController

/**
 * The load-more footer (last row) of a list binder. Its layout holds
 * `@id/pomelo_load_more_loading_view`, `@id/pomelo_load_more_load_fail_view` (click: retry) and
 * `@id/pomelo_load_more_load_end_view`, one shown at a time. With [hideLoadEnd] nothing is shown
 * at the end. `c(count)`: start loading the next page [count] rows before the end.
 */
open class SampleLoadMore @JvmOverloads constructor(private val hideLoadEnd: Boolean = false) {

    internal var preloadCount = 0
        private set

    /** Rows before the end at which the next page is requested. */
    fun c(count: Int) {
        preloadCount = maxOf(0, count)
    }

    open fun onCreateViewLayoutId(): Int = R.layout.pomelo_load_more

    open fun onCreateView(viewParent: ViewGroup, viewType: Int): View =
        LayoutInflater.from(viewParent.context).inflate(onCreateViewLayoutId(), viewParent, false)

    internal fun showState(view: View, state: LoadController.State, retry: () -> Unit) {
        val loading = view.findViewById<View>(R.id.pomelo_load_more_loading_view)
        val fail = view.findViewById<View>(R.id.pomelo_load_more_load_fail_view)
        val end = view.findViewById<View>(R.id.pomelo_load_more_load_end_view)
        loading?.visibility = visibleIf(state == LoadController.State.IDLE || state == LoadController.State.LOADING)
        fail?.visibility = visibleIf(state == LoadController.State.FAILED)
        end?.visibility = visibleIf(state == LoadController.State.END && !hideLoadEnd)
        fail?.setOnClickListener { retry() }
    }

    private fun visibleIf(visible: Boolean) = if (visible) View.VISIBLE else View.INVISIBLE
}

/** Short name of [SampleLoadMore]. */
typealias e = SampleLoadMore
