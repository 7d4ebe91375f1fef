package com.cyvilor.youpinapp.ui.placeorder

import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.data.dto.GoodsItem

/**
 * Diff of the goods list, which mixes category headers (String) and goods (GoodsItem).
 */
class SecondaryListCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is GoodsItem && newItem is GoodsItem) {
            return oldItem.gid == newItem.gid && oldItem.cateName == newItem.cateName
        }
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }
}
