package com.cyvilor.youpinapp.ui.placeorder.adapter

import android.view.ViewGroup
import androidx.databinding.ObservableList
import com.cyvilor.youpinapp.R
import io.github.evnevan.pomelo.pager.adapter.AbstractSubAdapter

/**
 * The head row of the out-of-range list: what the user can do, cancel and change the address.
 * It sits in a multi-type list over [list]; its row has no data of its own.
 */
class NotRangeTopAdapter(private val list: ObservableList<*>) : AbstractSubAdapter(0x601) {

    override fun getItemCount(): Int = list.size

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int = R.layout.not_range_top_item_view
}
