package com.cyvilor.youpinapp.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.data.dto.CancelreasonItem

/**
 * The refund reasons, one row each; a tapped row becomes the selected one (red, ticked) and is
 * reported by position. Set up in the constructor block.
 */
class ReasonAdapter(
    private val list: ObservableList<CancelreasonItem>,
    init: ReasonAdapter.() -> Unit
) : RecyclerView.Adapter<ReasonAdapter.ViewHolder>() {

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    private var selectPosition = -1
    private var itemClickListener: ((Int) -> Unit)? = null

    private val listCallback = object : ObservableList.OnListChangedCallback<ObservableList<CancelreasonItem>>() {
        override fun onChanged(sender: ObservableList<CancelreasonItem>) = notifyDataSetChanged()
        override fun onItemRangeChanged(sender: ObservableList<CancelreasonItem>, start: Int, count: Int) = notifyItemRangeChanged(start, count)
        override fun onItemRangeInserted(sender: ObservableList<CancelreasonItem>, start: Int, count: Int) = notifyItemRangeInserted(start, count)
        override fun onItemRangeMoved(sender: ObservableList<CancelreasonItem>, from: Int, to: Int, count: Int) = notifyDataSetChanged()
        override fun onItemRangeRemoved(sender: ObservableList<CancelreasonItem>, start: Int, count: Int) = notifyItemRangeRemoved(start, count)
    }

    init {
        list.addOnListChangedCallback(listCallback)
        init()
    }

    fun setOnItemClickListener(listener: (position: Int) -> Unit) {
        itemClickListener = listener
    }

    fun setSelectPosition(position: Int) {
        selectPosition = position
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, parent.resources.displayMetrics).toInt()
        val textView = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            textSize = 15f
            setPadding(padding, padding, padding, padding)
        }
        return ViewHolder(textView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val selected = position == selectPosition
        holder.textView.text = if (selected) "✓ ${list[position].title ?: ""}" else list[position].title ?: ""
        holder.textView.setTextColor(Color.parseColor(if (selected) "#FF4D42" else "#333333"))
        holder.textView.setOnClickListener {
            @Suppress("DEPRECATION")
            val current = holder.adapterPosition
            if (current == RecyclerView.NO_POSITION) return@setOnClickListener
            val old = selectPosition
            selectPosition = current
            if (old >= 0) notifyItemChanged(old)
            notifyItemChanged(current)
            itemClickListener?.invoke(current)
        }
    }
}
