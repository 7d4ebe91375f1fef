package com.cyvilor.youpinapp.ui.placeorder.adapter

import android.view.ViewGroup
import androidx.databinding.ObservableList
import com.cyvilor.youpinapp.R
import io.github.evnevan.pomelo.pager.adapter.AbstractSubAdapter

/**
 * The row shown when no shop nearby delivers to the user.
 * It sits in a multi-type list over [list]; its row has no data of its own.
 */
class ListEmptyAdapter(private val list: ObservableList<*>) : AbstractSubAdapter(0x604) {

    override fun getItemCount(): Int = list.size

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int = R.layout.not_range_list_empty_item_view
}
