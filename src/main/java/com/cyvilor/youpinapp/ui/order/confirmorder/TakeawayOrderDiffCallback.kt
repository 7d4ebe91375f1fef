/*
 * Uses full equality for both item identity and contents, so any change in a row is handled as a
 * removal plus an insertion, not an in-place update.
 */
package com.cyvilor.youpinapp.ui.order.confirmorder

import androidx.recyclerview.widget.DiffUtil

import com.cyvilor.youpinapp.data.dto.ListItem

class TakeawayOrderDiffCallback : DiffUtil.ItemCallback<ListItem>() {
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return oldItem == newItem
    }
}
