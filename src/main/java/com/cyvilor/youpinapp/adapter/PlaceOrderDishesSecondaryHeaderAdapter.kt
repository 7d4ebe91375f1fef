/*
 * Renders section title rows: the entry at each position in the shared list is cast to String and
 * shown in tvTitle, so a non-String entry there throws ClassCastException.
 */
package com.cyvilor.youpinapp.adapter

import android.view.ViewGroup

import androidx.databinding.ObservableList

import com.cyvilor.youpinapp.R

import io.github.evnevan.pomelo.pager.adapter.AbstractSubAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

class PlaceOrderDishesSecondaryHeaderAdapter(val data: ObservableList<Any>) :
    AbstractSubAdapter(512 or 0) {

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int {
        return R.layout.place_order_dishes_secondary_header_item_view
    }

    override fun render(holder: RecyclerViewHolder, position: Int) {
        val item = data[position] as String

        holder.setText(R.id.tvTitle, item)
    }
}
