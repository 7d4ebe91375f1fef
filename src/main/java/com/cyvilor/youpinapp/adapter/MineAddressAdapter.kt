/*
 * Abstract adapter that inflates the address row layout and binds its generated data-binding class
 * to each new row view. The list is exposed as a property, and subclasses supply the remaining
 * adapter members.
 */
package com.cyvilor.youpinapp.adapter

import android.view.ViewGroup

import androidx.databinding.ObservableList

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.MineListItemAddressBinding

import io.github.evnevan.pomelo.pager.adapter.AbstractSubAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

abstract class MineAddressAdapter(val list: ObservableList<Any>) : AbstractSubAdapter() {

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int {
        return R.layout.mine_list_item_address
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        MineListItemAddressBinding.bind(holder.itemView)
        return holder
    }

}
