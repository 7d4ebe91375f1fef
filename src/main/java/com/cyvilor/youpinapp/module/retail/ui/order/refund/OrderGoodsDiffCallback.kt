package com.cyvilor.youpinapp.module.retail.ui.order.refund

import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.data.dto.OrderGoodsItem

/**
 * Both checks compare only goodsId, so changes in any other field leave the result unchanged.
 */
internal class OrderGoodsDiffCallback : DiffUtil.ItemCallback<OrderGoodsItem>() {
    override fun areContentsTheSame(oldItem: OrderGoodsItem, newItem: OrderGoodsItem): Boolean {
        return oldItem.goodsId == newItem.goodsId
    }

    override fun areItemsTheSame(oldItem: OrderGoodsItem, newItem: OrderGoodsItem): Boolean {
        return oldItem.goodsId == newItem.goodsId
    }
}
