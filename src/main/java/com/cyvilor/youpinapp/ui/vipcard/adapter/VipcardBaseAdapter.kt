/*
 * Base for vlayout DelegateAdapter sections whose rows are each one inflated data-binding layout.
 * Subclasses supply the layout helper and layout resource, then fill the row through the binding
 * field. Each holder is inflated here with its binding left in that field, and onBindViewHolder
 * points the field back at the holder being bound. The row count is fixed by the constructor.
 */
package com.cyvilor.youpinapp.ui.vipcard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper

abstract class VipcardBaseAdapter<T : ViewDataBinding>(
    private val mItemCount: Int
) :
    DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The binding of the holder being bound; onBindViewHolder sets it before
     * onBindViewHolderWithOffset runs.
     */
    var binding: T? = null

    /**
     * Assigned in onCreateViewHolder, so reading it before the first holder is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    abstract fun getLayoutHelper(): LayoutHelper

    @LayoutRes
    abstract fun getResId(): Int


    override fun onCreateLayoutHelper(): LayoutHelper = getLayoutHelper()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        // Leaves binding on the new inflation, so a subclass override that calls super can use it
        // straight away.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            getResId(),
            parent,
            false
        )
        return object: RecyclerView.ViewHolder(binding!!.root) {

        }
    }

    /**
     * Points [binding] at this holder's binding, which subclasses fill in onBindViewHolderWithOffset.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        binding = DataBindingUtil.getBinding(holder.itemView)
    }

    /**
     * Fixed at construction; a value of 1 gives exactly one row, however much data there is.
     */
    override fun getItemCount(): Int = mItemCount

}
