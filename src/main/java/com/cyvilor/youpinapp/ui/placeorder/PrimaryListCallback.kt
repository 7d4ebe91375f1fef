package com.cyvilor.youpinapp.ui.placeorder

import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.data.dto.CateGoodsItem

/**
 * Diff of the category tabs: the same category by cid, unchanged when its name and count holder are the same.
 */
class PrimaryListCallback : DiffUtil.ItemCallback<CateGoodsItem>() {
    override fun areItemsTheSame(oldItem: CateGoodsItem, newItem: CateGoodsItem): Boolean {
        return oldItem.cid == newItem.cid
    }

    override fun areContentsTheSame(oldItem: CateGoodsItem, newItem: CateGoodsItem): Boolean {
        return oldItem == newItem
    }
}
