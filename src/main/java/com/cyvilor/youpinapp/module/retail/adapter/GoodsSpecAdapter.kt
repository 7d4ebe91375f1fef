package com.cyvilor.youpinapp.module.retail.adapter

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.module.retail.data.dto.GoodsSttr
import com.cyvilor.youpinapp.module.retail.data.dto.RetailGoodsSpec
import com.cyvilor.youpinapp.widget.FlowLayout
import io.github.evnevan.pomelo.pager.adapter.AbstractSubAdapter
import io.github.evnevan.pomelo.pager.adapter.MultiTypeListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

/** One option of a choice row: selected options are orange on white, others grey. */
internal fun optionView(parent: ViewGroup, text: String, selected: Boolean, onClick: () -> Unit): TextView =
    TextView(parent.context).apply {
        this.text = text
        textSize = 13f
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        setTextColor(if (selected) Color.parseColor("#FF6B44") else Color.parseColor("#333333"))
        setBackgroundColor(if (selected) Color.parseColor("#FFF0EB") else Color.parseColor("#F5F5F5"))
        isSelected = selected
        setOnClickListener { onClick() }
    }

/**
 * The spec row of the spec dialog (the element of items that is the spec list): one option per
 * spec; a tap selects it in selectedSpecId.
 */
class GoodsSpecAdapter(
    private val items: List<Any>,
    private val selectedSpecId: MutableLiveData<String>,
    private val adapter: MultiTypeListAdapter
) : AbstractSubAdapter(0x301) {

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int = R.layout.retail_spec_group_item_view

    override fun render(holder: RecyclerViewHolder, position: Int) {
        @Suppress("UNCHECKED_CAST")
        val specs = (items[position] as List<*>).filterIsInstance<RetailGoodsSpec>()
        holder.setText(R.id.tvTitle, "规格")
        val flow = holder.getView<FlowLayout>(R.id.flowLayout)
        flow.removeAllViews()
        specs.forEach { spec ->
            flow.addView(optionView(flow, spec.name, spec.id == selectedSpecId.value) {
                selectedSpecId.value = spec.id
                adapter.notifyItemChanged(position)
            })
        }
    }
}

/**
 * An attribute row (GoodsSttr) of the spec dialog: one option per value; a tap puts the value in
 * selectedAttrs under the attribute's id and tells the listener.
 */
class AttrItemBinder(
    private val items: List<Any>,
    private val selectedAttrs: MutableMap<String, String>,
    private val adapter: MultiTypeListAdapter
) : AbstractSubAdapter(0x302) {

    private var listener: (() -> Unit)? = null

    fun setOnSelectChangeListener(listener: () -> Unit) {
        this.listener = listener
    }

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int = R.layout.retail_spec_group_item_view

    override fun render(holder: RecyclerViewHolder, position: Int) {
        val attr = items[position] as GoodsSttr
        holder.setText(R.id.tvTitle, attr.attrName)
        val flow = holder.getView<FlowLayout>(R.id.flowLayout)
        flow.removeAllViews()
        attr.attrVal.forEach { value ->
            flow.addView(optionView(flow, value, selectedAttrs[attr.id] == value) {
                selectedAttrs[attr.id] = value
                adapter.notifyItemChanged(position)
                listener?.invoke()
            })
        }
    }
}
