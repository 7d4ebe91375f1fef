/*
 * Compares items of a mixed Any list for DiffUtil with the same rules as GoodsItemDiffCallback.
 * Identity uses plain equality, and two GoodsItem values have matching contents when their cid and
 * gid both match.
 */
package com.cyvilor.youpinapp.ui.placeorder.model

import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.data.dto.GoodsItem

class GoodsItemFallbackDiffCallback internal constructor() : DiffUtil.ItemCallback<Any>() {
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
