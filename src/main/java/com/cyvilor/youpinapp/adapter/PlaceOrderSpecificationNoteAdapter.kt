/*
 * Renders each SpecNote row from the shared list as a title followed by one selectable chip per
 * option, laid out in a FlowLayout. The chosen remark for each note is kept in `map`, keyed by
 * note id. `render` reads `map` to mark the selected chip. A chip click writes `map`, asks the
 * outer MultiTypeListAdapter to redraw that note's row, and then fires the optional change
 * callback. The caller owns `data` and `map` and must pass the same instances that the rest of the
 * order screen reads.
 */
package com.cyvilor.youpinapp.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.ObservableList

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.SpecNote
import com.cyvilor.youpinapp.widget.FlowLayout

import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.pomelo.pager.adapter.AbstractSubAdapter
import io.github.evnevan.pomelo.pager.adapter.MultiTypeListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

class PlaceOrderSpecificationNoteAdapter(
    val data: ObservableList<Any>,
    val map: MutableMap<String, String>,
    val adapter: MultiTypeListAdapter
) :
    AbstractSubAdapter(518, 10), View.OnClickListener {

    /**
     * Backing field that both the property setter and setOnNoteChangeListener write; onClick reads
     * it, and null means no callback runs.
     */
    private var _onNoteChangeListener: (() -> Unit)? = null

    var onNoteChangeListener: (() -> Unit)?
        get() = _onNoteChangeListener
        /**
         * The property setter and the explicit function would both compile to
         * setOnNoteChangeListener(Function0), so renaming the setter avoids a JVM signature clash.
         */
        @JvmName("onNoteChangeListenerSet") set(value) {
            _onNoteChangeListener = value
        }

    fun setOnNoteChangeListener(onNoteChangeListener: () -> Unit) {
        _onNoteChangeListener = onNoteChangeListener
    }

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int {
        return R.layout.place_order_specification_title
    }

    override fun render(holder: RecyclerViewHolder, position: Int) {
        // Precondition: the entry at this position must be a SpecNote, or the cast throws
        // ClassCastException.
        val item = data[position] as SpecNote
        // A null option list still renders the title, just with no chips.
        val options = item.option ?: emptyList()

        holder.setText(R.id.tvSpecificationTitle, item.noteName)
        val flowLayout = holder.findViewById<FlowLayout>(R.id.flowLayout)
        // Holders are recycled, so chips from an earlier binding must be dropped before new ones
        // are added.
        flowLayout.removeAllViews()

        val itemView = holder.itemView
        val context = itemView.context

        val selectNoteRemark = map[item.id]
        options.forEach {
            val textView = TextView(context)
            textView.minWidth = FastDisplayHelper.dp2px(72)
            textView.gravity = Gravity.CENTER
            textView.setPadding(
                FastDisplayHelper.dp2px(12),
                FastDisplayHelper.dp2px(7),
                FastDisplayHelper.dp2px(12),
                FastDisplayHelper.dp2px(7)
            )
            textView.setTextColor(
                ContextCompat.getColorStateList(
                    context,
                    R.color.place_order_specification_text_selector
                )
            )
            textView.setBackgroundResource(R.drawable.place_order_specification_bg)
            textView.text = it.remarks
            // The tag carries the note id and the remark, so onClick can update `map` without
            // knowing the row position.
            textView.tag = Pair(item.id, it.remarks)
            textView.setOnClickListener(this@PlaceOrderSpecificationNoteAdapter)
            // Only the chip whose remark equals the stored one is selected, which lets the color
            // state list highlight it.
            textView.isSelected = selectNoteRemark == it.remarks
            flowLayout.addView(textView)
        }
        flowLayout.requestLayout()
    }

    override fun onClick(v: View) {
        // This cast relies on every listener target being a chip tagged in render.
        val pair = v.tag as Pair<String, String>
        // Overwriting keeps at most one remark per note, so picking B after A replaces A.
        map[pair.first] = pair.second
        // The first SpecNote with this id gives the row to refresh; -1 means it is no longer in
        // the list, so nothing is redrawn.
        val index = data.indexOfFirst { it is SpecNote && it.id == pair.first }
        if (index != -1) {
            // Redrawing reruns render, which rereads `map` and moves the selection to the tapped
            // chip.
            adapter.notifyItemChanged(index)
        }

        // The callback runs after `map` is updated, so a listener reading it sees the new choice.
        _onNoteChangeListener?.invoke()
    }
}
