/*
 * DiffUtil callback that compares FlowItem entries by whole-object equality, both for item
 * identity and for contents.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.refund

import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.module.retail.data.dto.FlowItem

internal class FlowDiffCallback : DiffUtil.ItemCallback<FlowItem>() {
    override fun areContentsTheSame(oldItem: FlowItem, newItem: FlowItem): Boolean {
        return oldItem == newItem
    }

    /**
     * Because identity is full equality, any field change makes DiffUtil treat the entry as
     * removed and reinserted rather than updated.
     */
    override fun areItemsTheSame(oldItem: FlowItem, newItem: FlowItem): Boolean {
        return oldItem == newItem
    }
}
