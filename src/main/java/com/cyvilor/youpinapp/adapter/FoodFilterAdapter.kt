/*
 * Shows each FilterKeyBean as a single text item, with filterValue as the text and selection shown
 * through the view's selected state and fake bold.
 */
package com.cyvilor.youpinapp.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ObservableList
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.FilterKeyBean
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

class FoodFilterAdapter(dataList: ObservableList<FilterKeyBean>) :
    AbstractSubListAdapter<FilterKeyBean>(dataList) {

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int {
        return R.layout.view_food_filter_item
    }

    override fun render(holder: RecyclerViewHolder, item: FilterKeyBean, position: Int) {
        val itemView: TextView = holder.getTextView(R.id.tvFilterValue)
        itemView.text = item.filterValue
        // Both flags are set on every bind, so a recycled view drops the previous item's selected
        // look.
        itemView.isSelected = item.isSelected
        itemView.paint.isFakeBoldText = item.isSelected
    }
}
