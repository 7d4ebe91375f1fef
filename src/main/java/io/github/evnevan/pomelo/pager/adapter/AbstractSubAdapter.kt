package io.github.evnevan.pomelo.pager.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * One section of a list: a vlayout sub-adapter (also usable alone or inside a
 * [MultiTypeListAdapter]). Rows have view type [viewType]; a shared view pool keeps up to
 * [maxRecycled] of them. Subclasses give the row layout (`onInflateLayoutId`, short `b(parent,
 * viewType)`, 0 when they build the view in `onCreateViewHolder`) and bind rows (`render`, short
 * `b(holder, position)`). Default: one row.
 */
open class AbstractSubAdapter @JvmOverloads constructor(
    private val viewType: Int = 0,
    val maxRecycled: Int = 5
) : DelegateAdapter.Adapter<RecyclerViewHolder>() {

    private val clickListeners = LinkedHashMap<Int, (Int, View, View) -> Unit>()

    /** The row view type given to the constructor. */
    fun viewType(): Int = viewType

    override fun onCreateLayoutHelper(): LayoutHelper = LinearLayoutHelper()

    override fun getItemCount(): Int = 1

    override fun getItemViewType(position: Int): Int = viewType

    /** Layout of the rows; 0 when [onCreateViewHolder] is overridden to build them. */
    open fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int = b(parent, viewType)

    /** Short form of [onInflateLayoutId]. */
    open fun b(parent: ViewGroup, viewType: Int): Int = 0

    /** Binds row [position]. */
    open fun render(holder: RecyclerViewHolder, position: Int) = b(holder, position)

    /** Short form of [render]. */
    open fun b(holder: RecyclerViewHolder, position: Int) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val layoutId = onInflateLayoutId(parent, viewType)
        check(layoutId != 0) { "${javaClass.name}: no row layout; override onInflateLayoutId or onCreateViewHolder" }
        return RecyclerViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        attachClickListeners(holder)
        render(holder, position)
    }

    /**
     * Calls [listener] with (position, clicked view, row view) when view [viewId] of a row is
     * clicked; -1 means the whole row. Positions are those of the RecyclerView's adapter.
     */
    fun setOnItemClickListener(viewId: Int = -1, listener: (position: Int, view: View, itemView: View) -> Unit) {
        clickListeners[viewId] = listener
    }

    /** Short form of [setOnItemClickListener]. */
    fun a(viewId: Int = -1, listener: (position: Int, view: View, itemView: View) -> Unit) =
        setOnItemClickListener(viewId, listener)

    private fun attachClickListeners(holder: RecyclerViewHolder) {
        for ((id, listener) in clickListeners) {
            val view = if (id == -1) holder.itemView else holder.itemView.findViewById<View>(id) ?: continue
            view.setOnClickListener {
                @Suppress("DEPRECATION")
                val position = holder.adapterPosition
                if (position != RecyclerView.NO_POSITION) listener(position, it, holder.itemView)
            }
        }
    }
}

/** Short name of [AbstractSubAdapter]. */
typealias a = AbstractSubAdapter
