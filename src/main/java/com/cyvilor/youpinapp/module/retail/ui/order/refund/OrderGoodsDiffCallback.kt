package com.cyvilor.youpinapp.module.retail.ui.order.refund

import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.data.dto.OrderGoodsItem

/**
 * Items are matched by goodsId; contents are compared by equality of the whole item.
 */
internal class OrderGoodsDiffCallback : DiffUtil.ItemCallback<OrderGoodsItem>() {
    override fun areContentsTheSame(oldItem: OrderGoodsItem, newItem: OrderGoodsItem): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: OrderGoodsItem, newItem: OrderGoodsItem): Boolean {
        return oldItem.goodsId == newItem.goodsId
    }
}
