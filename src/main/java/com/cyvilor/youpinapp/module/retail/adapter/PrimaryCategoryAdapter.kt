package com.cyvilor.youpinapp.module.retail.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ObservableList
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.module.retail.data.dto.GoodsItem
import com.cyvilor.youpinapp.util.ext.PriceFormatter
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

/**
 * The store's categories beside its goods. One category is selected (white, bold); a category
 * with goods in the cart shows their count.
 */
class PrimaryCategoryAdapter(data: ObservableList<GoodsItem>) : AbstractSubListAdapter<GoodsItem>(data) {

    var selectedPosition: Int = 0
        private set

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int =
        R.layout.retail_primary_category_item_view

    override fun render(holder: RecyclerViewHolder, item: GoodsItem, position: Int) {
        val selected = position == selectedPosition
        holder.itemView.setBackgroundColor(if (selected) Color.WHITE else Color.TRANSPARENT)
        holder.getTextView(R.id.tvTab).apply {
            text = item.categoryName
            typeface = Typeface.defaultFromStyle(if (selected) Typeface.BOLD else Typeface.NORMAL)
            setTextColor(if (selected) Color.parseColor("#333333") else Color.parseColor("#666666"))
        }
        val count = item.count.get()
        val countView: TextView = holder.getTextView(R.id.tvTabCount)
        holder.setVisibility(R.id.tvTabCount, count > 0f)
        countView.text = PriceFormatter.format(count)
    }

    /** Selects the category at position and redraws the old and the new selection. */
    fun select(position: Int) {
        if (position == selectedPosition) return
        val old = selectedPosition
        selectedPosition = position
        notifyItemChanged(old)
        notifyItemChanged(position)
    }

    /** Selects without redrawing, for a list not yet shown. */
    fun restoreSelection(position: Int) {
        selectedPosition = position
    }

    fun currentSelection(): Int = selectedPosition

    fun selectedItem(): GoodsItem = data[selectedPosition]
}
