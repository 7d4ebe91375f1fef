/*
 * Abstract base for address-search rows that fixes their layout. Its view-holder creation adds
 * nothing to the superclass result, so binding is left entirely to subclasses.
 */
package com.cyvilor.youpinapp.adapter

import android.view.ViewGroup

import androidx.databinding.ObservableList

import com.cyvilor.youpinapp.R

import io.github.evnevan.pomelo.pager.adapter.AbstractSubAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

abstract class SearchAddressAdapter(val list: ObservableList<Any>) :
    AbstractSubAdapter(0) {
    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int {
        return R.layout.choose_search_address_item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)

        return holder
    }
}
