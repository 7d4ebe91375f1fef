/*
 * Abstract adapter that supplies only the neardy_address_item row layout. onCreateViewHolder
 * returns the superclass holder unchanged, and the public list and any rendering are left to
 * subclasses.
 */
package com.cyvilor.youpinapp.adapter

import android.view.ViewGroup

import androidx.databinding.ObservableList

import com.cyvilor.youpinapp.R

import io.github.evnevan.pomelo.pager.adapter.AbstractSubAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

abstract class NeardyAddressAdapter(val list: ObservableList<Any>) : AbstractSubAdapter() {

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int {
        return R.layout.neardy_address_item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        return holder
    }

}
