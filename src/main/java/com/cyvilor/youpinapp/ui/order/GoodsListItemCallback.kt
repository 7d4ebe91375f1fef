package com.cyvilor.youpinapp.ui.order

import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.data.dto.ListItem

/**
 * Diff of the goods on the confirm page (one row per good and spec).
 */
class GoodsListItemCallback : DiffUtil.ItemCallback<ListItem>() {
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return oldItem == newItem
    }
}
