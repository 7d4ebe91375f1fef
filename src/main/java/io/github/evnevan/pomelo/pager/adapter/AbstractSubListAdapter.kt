package io.github.evnevan.pomelo.pager.adapter

import androidx.databinding.ObservableList
import java.lang.ref.WeakReference

/**
 * A sub-adapter with one row per element of [list], kept in step with the list's changes. Rows are
 * bound with `render(holder, item, position)` (short `a(holder, item, position)`). [itemView] is the
 * row view type.
 */
open class AbstractSubListAdapter<T> @JvmOverloads constructor(
    private val list: ObservableList<T>,
    itemView: Int = 0,
    maxRecycled: Int = 5
) : AbstractSubAdapter(itemView, maxRecycled) {

    init {
        list.addOnListChangedCallback(ListCallback(this))
    }

    /** The rows' list. */
    val data: ObservableList<T>
        get() = list

    /** Short form of [data]. */
    fun h(): ObservableList<T> = list

    override fun getItemCount(): Int = list.size

    override fun b(holder: RecyclerViewHolder, position: Int) = render(holder, list[position], position)

    /** Binds [item], the element at [position]. */
    open fun render(holder: RecyclerViewHolder, item: T, position: Int) = a(holder, item, position)

    /** Short form of [render]. */
    open fun a(holder: RecyclerViewHolder, item: T, position: Int) {
    }

    /** Forwards list changes to the adapter while it is still in use. */
    private class ListCallback<T>(adapter: AbstractSubListAdapter<T>) :
        ObservableList.OnListChangedCallback<ObservableList<T>>() {

        private val ref = WeakReference(adapter)

        private fun adapter(sender: ObservableList<T>): AbstractSubListAdapter<T>? =
            ref.get() ?: run { sender.removeOnListChangedCallback(this); null }

        override fun onChanged(sender: ObservableList<T>) {
            adapter(sender)?.notifyDataSetChanged()
        }

        override fun onItemRangeChanged(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
            adapter(sender)?.notifyItemRangeChanged(positionStart, itemCount)
        }

        override fun onItemRangeInserted(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
            adapter(sender)?.notifyItemRangeInserted(positionStart, itemCount)
        }

        override fun onItemRangeMoved(sender: ObservableList<T>, fromPosition: Int, toPosition: Int, itemCount: Int) {
            val adapter = adapter(sender) ?: return
            if (itemCount == 1) adapter.notifyItemMoved(fromPosition, toPosition) else adapter.notifyDataSetChanged()
        }

        override fun onItemRangeRemoved(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
            adapter(sender)?.notifyItemRangeRemoved(positionStart, itemCount)
        }
    }
}

/** Short name of [AbstractSubListAdapter]. */
typealias b<T> = AbstractSubListAdapter<T>
