package io.github.evnevan.pomelo.pager.load

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import io.github.evnevan.pomelo.pager.Refreshable
import io.github.evnevan.pomelo.pager.SampleLoadMore

/**
 * Drives the paging of a RecyclerView: [load] asks the [LoadListener] for the current page,
 * pull-to-refresh and [e] reload from the first page, and scrolling near the end loads the next
 * page once the previous one completed. The [loadMore] footer shows loading / failed (tap: retry)
 * / no more.
 */
open class BaseBinder internal constructor(
    protected val recyclerView: RecyclerView,
    internal val refresh: Refreshable?,
    protected val loadMore: SampleLoadMore?
) {

    internal var listener: LoadListener? = null

    @get:JvmName("loadController")
    val loadController: LoadController = LoadController(this)

    /** The footer row, present when a [SampleLoadMore] was given. */
    protected val footerAdapter: FooterAdapter? = loadMore?.let { FooterAdapter(it) }

    private var itemCountAtLoad = 0

    private var resetting = false

    fun getLoadController(): LoadController = loadController

    /** Requests the current page (the first one after a reset). */
    fun load() = load(false)

    /** Reloads from the first page. */
    fun refresh() {
        resetting = true
        loadController.reset()
        resetting = false
        load(true)
    }

    fun b(): LoadController = loadController

    fun d() = load()

    fun e() = refresh()

    private fun load(isRefresh: Boolean) {
        val l = listener ?: run {
            refresh?.finishRefresh()
            return
        }
        itemCountAtLoad = recyclerView.adapter?.itemCount ?: 0
        loadController.startLoad()
        l.onLoad(loadController, loadController.pagerValue, isRefresh)
    }

    /** Hooks the refresh view and the scroll listener up. */
    protected fun attach() {
        refresh?.setOnRefreshListener { refresh() }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                loadMoreIfAtEnd()
            }
        })
    }

    internal fun onStateChanged(state: LoadController.State) {
        footerAdapter?.setState(state)
        if (state != LoadController.State.LOADING && !resetting) {
            refresh?.finishRefresh()
        }
        if (state == LoadController.State.IDLE && loadController.pageLoaded) {
            recyclerView.post {
                val count = recyclerView.adapter?.itemCount ?: 0
                if (count > itemCountAtLoad) loadMoreIfAtEnd()
            }
        }
    }

    private fun loadMoreIfAtEnd() {
        if (listener == null || !loadController.pageLoaded) return
        if (loadController.state != LoadController.State.IDLE) return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val total = recyclerView.adapter?.itemCount ?: return
        val last = layoutManager.findLastVisibleItemPosition()
        if (last == RecyclerView.NO_POSITION) return
        if (last >= total - 1 - (loadMore?.preloadCount ?: 0)) load(false)
    }

    /** The load-more footer as a one-row sub-adapter. */
    protected inner class FooterAdapter(private val loadMore: SampleLoadMore) :
        DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

        private var state = LoadController.State.IDLE
        val viewType: Int = io.github.evnevan.pomelo.g.a()

        fun setState(newState: LoadController.State) {
            if (state == newState) return
            state = newState
            notifyItemChanged(0)
        }

        override fun onCreateLayoutHelper(): LayoutHelper = LinearLayoutHelper()

        override fun getItemCount(): Int = 1

        override fun getItemViewType(position: Int): Int = viewType

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(loadMore.onCreateView(parent, viewType)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            loadMore.showState(holder.itemView, state) { load(false) }
        }
    }
}

/** Short name of [BaseBinder]. */
typealias a = BaseBinder

