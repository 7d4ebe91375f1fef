package com.cyvilor.youpinapp.module.retail.ui.order.refund

import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.module.retail.data.dto.GoodsListItem

/**
 * Items are matched by goodsId; contents are compared by equality of the whole item.
 */
internal class GoodsDiffCallback : DiffUtil.ItemCallback<GoodsListItem>() {
    override fun areContentsTheSame(oldItem: GoodsListItem, newItem: GoodsListItem): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: GoodsListItem, newItem: GoodsListItem): Boolean {
        return oldItem.goodsId == newItem.goodsId
    }
}
