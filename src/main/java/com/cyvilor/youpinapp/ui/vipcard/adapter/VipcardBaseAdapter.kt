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
     * Holds only the binding of the most recently created holder; each onCreateViewHolder call
     * overwrites it.
     */
    var binding: T? = null

    lateinit var context: Context

    abstract fun getLayoutHelper(): LayoutHelper

    @LayoutRes
    abstract fun getResId(): Int


    override fun onCreateLayoutHelper(): LayoutHelper = getLayoutHelper()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Stays uninitialized until the first holder is created; reading it earlier throws.
        context = parent.context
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
     * Nothing is rebound per position; content is set once when the holder is created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    /**
     * Fixed at construction, whatever the data.
     */
    override fun getItemCount(): Int = mItemCount

}
