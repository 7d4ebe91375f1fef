/*
 * Tells RecyclerView's DiffUtil how to compare CateGoodsItem entries. Two entries count as the
 * same item only when they are fully equal, and their contents count as the same when their cid
 * values match.
 */
package com.cyvilor.youpinapp.ui.placeorder.model

import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.data.dto.CateGoodsItem

class CateGoodsDiffCallback internal constructor() : DiffUtil.ItemCallback<CateGoodsItem>() {
    override fun areItemsTheSame(oldItem: CateGoodsItem, newItem: CateGoodsItem): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: CateGoodsItem, newItem: CateGoodsItem): Boolean {
        return oldItem.cid == newItem.cid
    }
}
