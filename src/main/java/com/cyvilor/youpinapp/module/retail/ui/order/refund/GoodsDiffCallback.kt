package com.cyvilor.youpinapp.module.retail.ui.order.refund

import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.module.retail.data.dto.GoodsListItem

/**
 * Both checks compare only goodsId, so changes in any other field leave the result unchanged.
 */
internal class GoodsDiffCallback : DiffUtil.ItemCallback<GoodsListItem>() {
    override fun areContentsTheSame(oldItem: GoodsListItem, newItem: GoodsListItem): Boolean {
        return oldItem.goodsId == newItem.goodsId
    }

    override fun areItemsTheSame(oldItem: GoodsListItem, newItem: GoodsListItem): Boolean {
        return oldItem.goodsId == newItem.goodsId
    }
}
