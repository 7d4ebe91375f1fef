/*
 * Lets a list adapter diff items of any type.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.pointcoupon

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * 按 equals 比较条目的 DiffUtil.ItemCallback
 */
class ItemDiffCallback : DiffUtil.ItemCallback<Any>() {

    /**
     * Identity uses the same equality test as content, so a changed item diffs as removed plus
     * inserted, not updated.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }

}
