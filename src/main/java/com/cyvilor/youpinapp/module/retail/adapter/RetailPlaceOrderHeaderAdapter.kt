package com.cyvilor.youpinapp.module.retail.adapter

import android.view.ViewGroup
import androidx.databinding.ObservableList
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.CategoryBean
import com.cyvilor.youpinapp.widget.CategoryHeaderHelper
import io.github.evnevan.pomelo.pager.adapter.AbstractSubAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

/**
 * The category header rows (CategoryBean) of the store's goods list; an activity category shows
 * the hint icon.
 */
open class RetailPlaceOrderHeaderAdapter(private val data: ObservableList<Any>) : AbstractSubAdapter(1) {

    override fun getItemCount(): Int = data.size

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int =
        R.layout.retail_place_order_header_item_view

    override fun render(holder: RecyclerViewHolder, position: Int) {
        val item = data[position] as CategoryBean
        holder.setText(R.id.tvTitle, CategoryHeaderHelper.formatHeader(item.categoryName, item.categoryType))
        holder.setVisibility(R.id.ivHintIcon, CategoryHeaderHelper.isActivityCategory(item.categoryType))
    }
}

/** The same header rows on the dine-in goods page. */
class CategoryHeaderAdapter(data: ObservableList<Any>) : RetailPlaceOrderHeaderAdapter(data)
