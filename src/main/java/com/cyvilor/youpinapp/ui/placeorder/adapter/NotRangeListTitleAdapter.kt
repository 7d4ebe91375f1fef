package com.cyvilor.youpinapp.ui.placeorder.adapter

import android.view.ViewGroup
import androidx.databinding.ObservableList
import com.cyvilor.youpinapp.R
import io.github.evnevan.pomelo.pager.adapter.AbstractSubAdapter

/**
 * The title row above the shops that deliver to the user.
 * It sits in a multi-type list over [list]; its row has no data of its own.
 */
class NotRangeListTitleAdapter(private val list: ObservableList<*>) : AbstractSubAdapter(0x602) {

    override fun getItemCount(): Int = list.size

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int = R.layout.not_range_list_title_item_view
}
