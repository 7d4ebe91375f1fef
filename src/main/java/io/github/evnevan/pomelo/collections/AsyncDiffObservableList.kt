/*
 * Keeps rows in a backing list that can be replaced, and reports every change through a
 * ListChangeRegistry so bound adapters update row by row. Single edits report their own range.
 * update diffs the old content against the new with DiffUtil on the calling thread and replays the
 * result as inserted, removed, moved and changed ranges. updateAppend is an addAll at the end.
 */
package io.github.evnevan.pomelo.collections

import androidx.databinding.ListChangeRegistry
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback

/**
 * An [ObservableList] whose content is replaced through [callback]: `update` (`a`, `setData`,
 * `setItems`) swaps in a new list and reports only the differences (inserted, removed, moved,
 * changed rows), so bound adapters animate; `updateAppend` (`b`, `addData`, `addItems`) adds a page
 * at the end. Plain list changes (add, remove, set, clear ...) are reported too.
 */
open class AsyncDiffObservableList<T>(private val callback: DiffUtil.ItemCallback<T>) :
    java.util.AbstractList<T>(), ObservableList<T> {

    /**
     * A var because update swaps in a new list rather than editing this one.
     */
    private var items: MutableList<T> = ArrayList()
    private val registry = ListChangeRegistry()

    override val size: Int
        get() = items.size

    override fun get(index: Int): T = items[index]

    override fun set(index: Int, element: T): T {
        val old = items.set(index, element)
        registry.notifyChanged(this, index, 1)
        return old
    }

    override fun add(index: Int, element: T) {
        items.add(index, element)
        // modCount lets AbstractList's iterators fail fast when the size changes during iteration.
        modCount++
        registry.notifyInserted(this, index, 1)
    }

    override fun addAll(elements: Collection<T>): Boolean = addAll(items.size, elements)

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        // An empty batch returns false and notifies nothing.
        if (elements.isEmpty()) return false
        items.addAll(index, elements)
        modCount++
        registry.notifyInserted(this, index, elements.size)
        return true
    }

    override fun removeAt(index: Int): T {
        val old = items.removeAt(index)
        modCount++
        registry.notifyRemoved(this, index, 1)
        return old
    }

    override fun removeRange(fromIndex: Int, toIndex: Int) {
        // An empty or reversed range is ignored and never reaches subList.
        if (fromIndex >= toIndex) return
        items.subList(fromIndex, toIndex).clear()
        modCount++
        registry.notifyRemoved(this, fromIndex, toIndex - fromIndex)
    }

    override fun clear() {
        val count = items.size
        // Clearing an empty list sends no removal.
        if (count == 0) return
        items.clear()
        modCount++
        registry.notifyRemoved(this, 0, count)
    }

    override fun addOnListChangedCallback(callback: ObservableList.OnListChangedCallback<out ObservableList<T>>) {
        registry.add(callback)
    }

    override fun removeOnListChangedCallback(callback: ObservableList.OnListChangedCallback<out ObservableList<T>>) {
        registry.remove(callback)
    }

    /** Replaces the content with [list], reporting the differences found by the item callback. */
    fun update(list: List<T>) {
        val oldItems = items
        // Copied, so later edits to the caller's list don't reach this one.
        val newItems: MutableList<T> = ArrayList(list)
        // Example: old [A, B, C] and new [A, C, D], with items matched by identity, give one
        // removal and one insertion, while A and C keep their rows.
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val o = oldItems[oldItemPosition]
                val n = newItems[newItemPosition]
                // Two nulls match, but a null and a non-null never do; only non-null pairs reach
                // the item callback.
                return if (o == null || n == null) o == null && n == null else callback.areItemsTheSame(o, n)
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val o = oldItems[oldItemPosition]
                val n = newItems[newItemPosition]
                return if (o == null || n == null) o == null && n == null else callback.areContentsTheSame(o, n)
            }
        })
        // Swapped in before dispatch, so callbacks that read the list during a notification see
        // the new rows.
        items = newItems
        modCount++
        diff.dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) =
                registry.notifyInserted(this@AsyncDiffObservableList, position, count)

            override fun onRemoved(position: Int, count: Int) =
                registry.notifyRemoved(this@AsyncDiffObservableList, position, count)

            override fun onMoved(fromPosition: Int, toPosition: Int) =
                registry.notifyMoved(this@AsyncDiffObservableList, fromPosition, toPosition, 1)

            override fun onChanged(position: Int, count: Int, payload: Any?) =
                registry.notifyChanged(this@AsyncDiffObservableList, position, count)
        })
    }

    /** Adds [list] after the current content. */
    fun updateAppend(list: List<T>) {
        addAll(list)
    }

    /**
     * setData, setItems and a are other names for update; addData, addItems and b are other names
     * for updateAppend.
     */
    fun setData(list: List<T>) = update(list)

    fun addData(list: List<T>) = updateAppend(list)

    fun setItems(list: List<T>) = update(list)

    fun addItems(list: List<T>) = updateAppend(list)

    fun a(list: List<T>) = update(list)

    fun b(list: List<T>) = updateAppend(list)

    /** A copy of the content, to change and hand back to [a]. */
    fun a(): MutableList<T> = ArrayList(items)
}

/**
 * Lets this package use the ObservableListAdapter name too.
 */
typealias ObservableListAdapter<T> = AsyncDiffObservableList<T>
