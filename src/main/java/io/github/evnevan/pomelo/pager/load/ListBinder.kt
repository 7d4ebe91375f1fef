/*
 * Collects what a paged list needs, then installs it on the RecyclerView in bind: sections or one
 * whole adapter, an optional layout manager, a load listener and a shared view pool. The setters
 * only store values, so they must be called before bind. If a whole adapter is set, bind wraps it
 * with the footer in a ConcatAdapter; otherwise it lays out the sections plus the footer with
 * vlayout. In both cases the footer is the last row, and bind then hooks refresh and scrolling up
 * through attach.
 */
package io.github.evnevan.pomelo.pager.load

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import io.github.evnevan.pomelo.pager.Refreshable
import io.github.evnevan.pomelo.pager.SampleLoadMore
import io.github.evnevan.pomelo.pager.adapter.AbstractSubAdapter

/**
 * Sets a RecyclerView up for paging. Either sections are added with [addSubAdapter] (laid out by
 * vlayout, in the order added), or one whole adapter is given with `a(adapter)` (and optionally a
 * layout manager with `a(layoutManager)`). [bind] (short `a()`) installs everything; nothing loads
 * until [load] / [refresh].
 */
open class ListBinder(
    view: RecyclerView,
    refresh: Refreshable? = null,
    loadMore: SampleLoadMore? = null
) : BaseBinder(view, refresh, loadMore) {

    /**
     * Holds the sections in display order; they are ignored when a whole adapter is set.
     */
    private val subAdapters = ArrayList<DelegateAdapter.Adapter<*>>()
    private var adapter: RecyclerView.Adapter<*>? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var viewPool: RecyclerView.RecycledViewPool? = null

    fun addSubAdapter(adapter: DelegateAdapter.Adapter<*>): ListBinder {
        subAdapters.add(adapter)
        return this
    }

    fun setLoadListener(listener: LoadListener): ListBinder {
        this.listener = listener
        return this
    }

    /** Shares [pool] and sizes it for each section's view type. */
    fun setViewPool(pool: RecyclerView.RecycledViewPool): ListBinder {
        viewPool = pool
        return this
    }

    fun bind(): BaseBinder {
        val rv = recyclerView
        viewPool?.let { pool ->
            rv.setRecycledViewPool(pool)
            // Only AbstractSubAdapter sections get a pool limit, and only here. A pool given after
            // bind is therefore neither installed nor sized.
            for (sub in subAdapters) {
                if (sub is AbstractSubAdapter) pool.setMaxRecycledViews(sub.viewType(), sub.maxRecycled)
            }
        }
        val whole = adapter
        if (whole != null) {
            // Uses the manager from a(layoutManager) first, then one already on the view, then a
            // vertical LinearLayoutManager. Scroll-triggered loading only checks position with a
            // LinearLayoutManager.
            rv.layoutManager = layoutManager ?: rv.layoutManager ?: LinearLayoutManager(rv.context)
            val footer = footerAdapter
            // Because view types are not isolated, the footer's viewType passes through unchanged,
            // so the types of the whole adapter must not equal it.
            rv.adapter = if (footer == null) whole else ConcatAdapter(
                ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(), whole, footer
            )
        } else {
            val virtualLayoutManager = VirtualLayoutManager(rv.context)
            rv.layoutManager = virtualLayoutManager
            val delegateAdapter = DelegateAdapter(virtualLayoutManager, true)
            val all: MutableList<DelegateAdapter.Adapter<*>> = ArrayList(subAdapters)
            // The footer is appended after every section, so the load-more row stays at the end.
            footerAdapter?.let { all.add(it) }
            @Suppress("UNCHECKED_CAST")
            delegateAdapter.addAdapters(all as List<DelegateAdapter.Adapter<*>>)
            rv.adapter = delegateAdapter
        }
        attach()
        return this
    }

    /**
     * Only stored; it takes effect at the next bind.
     */
    fun a(layoutManager: RecyclerView.LayoutManager) {
        this.layoutManager = layoutManager
    }

    /**
     * Only stored. Once set, it replaces the section path at the next bind.
     */
    fun a(adapter: RecyclerView.Adapter<*>) {
        this.adapter = adapter
    }

    fun a(listener: LoadListener) {
        setLoadListener(listener)
    }

    fun b(pool: RecyclerView.RecycledViewPool) {
        setViewPool(pool)
    }

    fun a(): BaseBinder = bind()

    companion object {
        /** `ListBinder<Item>(view)`: the same as `ListBinder(view)`. */
        operator fun <T> invoke(
            view: RecyclerView,
            refresh: Refreshable? = null,
            loadMore: SampleLoadMore? = null
        ): ListBinder = ListBinder(view, refresh, loadMore)
    }
}

/** Short name of [ListBinder]. */
typealias b = ListBinder
