/*
 * Declares an abstract adapter that always inflates the choose-address item layout and binds each
 * newly created holder's view to that layout's generated binding class.
 */
package com.cyvilor.youpinapp.adapter

import android.view.ViewGroup

import androidx.databinding.ObservableList

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.ChooseMineAddressItemBinding

import io.github.evnevan.pomelo.pager.adapter.AbstractSubAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

abstract class ChooseAddressAdapter(val list: ObservableList<Any>) :
    AbstractSubAdapter(0) {

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int {
        return R.layout.choose_mine_address_item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val buildHolder = super.onCreateViewHolder(parent, viewType)
        // The binding object is not kept; callers receive the holder built by the superclass
        // unchanged.
        ChooseMineAddressItemBinding.bind(buildHolder.itemView)
        return buildHolder
    }

}
