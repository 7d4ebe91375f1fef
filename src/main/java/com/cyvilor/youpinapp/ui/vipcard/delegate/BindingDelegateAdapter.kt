/*
 * Base for vlayout sections that use data binding. Each view holder wraps the root of an inflated
 * binding, and at bind time the binding is found again from the item view and kept in a field.
 * That field holds only the most recently bound row, so a subclass must read getBinding during its
 * own bind call. The item count is fixed when the adapter is constructed.
 */
package com.cyvilor.youpinapp.ui.vipcard.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper

/**
 * A vlayout section of [itemCount] rows inflated from [getLayoutId] with data binding. While a
 * subclass binds a row (after calling super.onBindViewHolderWithOffset), [getBinding] is that
 * row's binding.
 */
abstract class BindingDelegateAdapter<B : ViewDataBinding>(itemCount: Int) :
    DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    private val count = itemCount

    /**
     * Null until the first bind; each later bind overwrites it.
     */
    private var binding: B? = null

    /**
     * Set on the first onCreateViewHolder; calling getContext before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun createLayoutHelper(): LayoutHelper

    fun getBinding(): B? = binding

    /**
     * Returns the same value as getBinding.
     */
    fun getDataBinding(): B? = binding

    fun getContext(): Context = context

    override fun onCreateLayoutHelper(): LayoutHelper = createLayoutHelper()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        // attachToParent is false because RecyclerView attaches the row itself.
        val created: B = DataBindingUtil.inflate(LayoutInflater.from(parent.context), getLayoutId(), parent, false)
        return object : RecyclerView.ViewHolder(created.root) {}
    }

    /**
     * Left empty; binding is done in onBindViewHolderWithOffset instead.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onBindViewHolderWithOffset(holder: RecyclerView.ViewHolder?, position: Int, offsetTotal: Int) {
        // getBinding returns the binding attached when the row was inflated; a null holder sets
        // the field to null.
        binding = holder?.let { DataBindingUtil.getBinding<B>(it.itemView) }
    }

    override fun getItemCount(): Int = count
}
