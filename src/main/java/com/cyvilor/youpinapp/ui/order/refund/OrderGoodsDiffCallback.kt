/*
 * Tells a DiffUtil-backed list which order goods entries match, using goodsId alone for both
 * identity and content.
 */
package com.cyvilor.youpinapp.ui.order.refund

import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.data.dto.OrderGoodsItem

class OrderGoodsDiffCallback : DiffUtil.ItemCallback<OrderGoodsItem>() {
    override fun areItemsTheSame(oldItem: OrderGoodsItem, newItem: OrderGoodsItem): Boolean {
        return oldItem.goodsId == newItem.goodsId
    }

    /**
     * Two items with the same goodsId count as unchanged, so differences in other fields do not
     * cause a rebind.
     */
    override fun areContentsTheSame(oldItem: OrderGoodsItem, newItem: OrderGoodsItem): Boolean {
        return oldItem.goodsId == newItem.goodsId
    }
}
