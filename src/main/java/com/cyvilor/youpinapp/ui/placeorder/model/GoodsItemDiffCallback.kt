/*
 * DiffUtil comparison for a list of mixed Any items. Two items are the same only when they are
 * equal. When both items are GoodsItem, their contents match if both cid and gid match; for any
 * other pair, equality decides.
 */
package com.cyvilor.youpinapp.ui.placeorder.model

import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.data.dto.GoodsItem

class GoodsItemDiffCallback internal constructor() : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is GoodsItem && newItem is GoodsItem) {
            return oldItem.cid == newItem.cid && oldItem.gid == newItem.gid
        }

        return oldItem == newItem
    }
}
