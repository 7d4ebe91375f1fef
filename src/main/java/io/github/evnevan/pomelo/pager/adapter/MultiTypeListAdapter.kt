/*
 * Drives one RecyclerView from a mixed observable list. For each row it picks a sub-adapter from
 * adapterMap by the item's class and hands view types, holder creation, binding and view lifecycle
 * to it. View types are remapped so that two sub-adapters using the same number still get separate
 * holders. The remap tables fill in getItemViewType, which RecyclerView calls before
 * onCreateViewHolder. A weakly held callback turns list changes into adapter notifications.
 */
package io.github.evnevan.pomelo.pager.adapter

import android.view.ViewGroup
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

/**
 * A RecyclerView adapter over a mixed [list]: each row is handled by the sub-adapter registered in
 * [adapterMap] (short `i()`) for the class of its item. Sub-adapters are given positions in the
 * whole list. A row's view type is its sub-adapter's view type.
 */
open class MultiTypeListAdapter(list: ObservableList<*>) : RecyclerView.Adapter<RecyclerViewHolder>() {

    /**
     * The list is only read, so treating elements as Any? is enough for every item type.
     */
    @Suppress("UNCHECKED_CAST")
    private val list = list as ObservableList<Any?>

    val adapterMap: MutableMap<Class<*>, AbstractSubAdapter> = LinkedHashMap()

    /**
     * Maps each global view type to its (sub-adapter, sub type) pair.
     */
    private val typeOwners = HashMap<Int, Pair<AbstractSubAdapter, Int>>()
    /**
     * Reverse map, so each pair keeps the global type it first got.
     */
    private val typeAliases = HashMap<Pair<AbstractSubAdapter, Int>, Int>()

    init {
        this.list.addOnListChangedCallback(ListCallback(this))
    }

    fun i(): MutableMap<Class<*>, AbstractSubAdapter> = adapterMap

    override fun getItemCount(): Int = list.size

    override fun getItemViewType(position: Int): Int {
        val sub = subAdapterAt(position)
        val subType = sub.getItemViewType(position)
        val key = sub to subType
        typeAliases[key]?.let { return it }
        val owner = typeOwners[subType]
        // Example: sub-adapters A and B both use type 0. A asks first and keeps 0; then B's pair
        // finds 0 owned by A and gets a fresh number from g.a(), which is 0x10000 on that
        // function's first call.
        val type = if (owner == null || owner == key) subType else io.github.evnevan.pomelo.g.a()
        typeOwners[type] = key
        typeAliases[key] = type
        return type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        // Only types already returned by getItemViewType are known here.
        val (sub, subType) = typeOwners[viewType]
            ?: throw IllegalStateException("No sub-adapter for view type $viewType")
        return sub.onCreateViewHolder(parent, subType)
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        subAdapterAt(position).onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int, payloads: MutableList<Any>) {
        subAdapterAt(position).onBindViewHolder(holder, position, payloads)
    }

    override fun onViewAttachedToWindow(holder: RecyclerViewHolder) {
        // Routed by the holder's global type; unknown types are ignored.
        typeOwners[holder.itemViewType]?.first?.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerViewHolder) {
        typeOwners[holder.itemViewType]?.first?.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerViewHolder) {
        typeOwners[holder.itemViewType]?.first?.onViewRecycled(holder)
    }

    private fun subAdapterAt(position: Int): AbstractSubAdapter {
        val item = list[position]
        // A null item is looked up as Any.
        val type = item?.javaClass ?: Any::class.java
        adapterMap[type]?.let { return it }
        // With no exact class match, the first registered key, in insertion order, that the item
        // is an instance of wins; a null never matches here.
        for ((key, sub) in adapterMap) {
            if (item != null && key.isInstance(item)) return sub
        }
        throw IllegalStateException("No sub-adapter in adapterMap for ${type.name} at $position")
    }

    private class ListCallback(adapter: MultiTypeListAdapter) :
        ObservableList.OnListChangedCallback<ObservableList<Any?>>() {

        /**
         * Held weakly so the list does not keep the adapter alive; once the adapter is collected,
         * the next event removes this callback.
         */
        private val ref = WeakReference(adapter)

        private fun adapter(sender: ObservableList<Any?>): MultiTypeListAdapter? =
            ref.get() ?: run { sender.removeOnListChangedCallback(this); null }

        override fun onChanged(sender: ObservableList<Any?>) {
            adapter(sender)?.notifyDataSetChanged()
        }

        override fun onItemRangeChanged(sender: ObservableList<Any?>, positionStart: Int, itemCount: Int) {
            adapter(sender)?.notifyItemRangeChanged(positionStart, itemCount)
        }

        override fun onItemRangeInserted(sender: ObservableList<Any?>, positionStart: Int, itemCount: Int) {
            adapter(sender)?.notifyItemRangeInserted(positionStart, itemCount)
        }

        override fun onItemRangeMoved(sender: ObservableList<Any?>, fromPosition: Int, toPosition: Int, itemCount: Int) {
            val adapter = adapter(sender) ?: return
            // A multi-row move is reported as a full refresh, because notifyItemMoved covers only
            // one row.
            if (itemCount == 1) adapter.notifyItemMoved(fromPosition, toPosition) else adapter.notifyDataSetChanged()
        }

        override fun onItemRangeRemoved(sender: ObservableList<Any?>, positionStart: Int, itemCount: Int) {
            adapter(sender)?.notifyItemRangeRemoved(positionStart, itemCount)
        }
    }
}

/** Short name of [MultiTypeListAdapter]. */
typealias c = MultiTypeListAdapter
