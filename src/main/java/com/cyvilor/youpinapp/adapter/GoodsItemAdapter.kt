/*
 * Lists an order's goods, collapsed to the first three until update or setExpanded turns on
 * isExpand. getItemCount reads isExpand, and update inserts or removes only the rows past index 3
 * instead of refreshing the whole list.
 */
package com.cyvilor.youpinapp.adapter

import android.graphics.Paint
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ObservableList
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.OrderGoodsItem
import com.cyvilor.youpinapp.util.formatPrice
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

class GoodsItemAdapter(private val list: ObservableList<OrderGoodsItem>) : AbstractSubListAdapter<OrderGoodsItem>(list, 258) {

    /**
     * Starts false, so a new adapter shows at most three goods.
     */
    private var isExpand = false

    /** The order type (1 dine-in, 2 takeaway) does not change how the goods are listed. */
    constructor(list: ObservableList<OrderGoodsItem>, orderType: Int) : this(list)

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int {
        return R.layout.order_recycler_item_goodsitem
    }

    override fun render(holder: RecyclerViewHolder, item: OrderGoodsItem, position: Int) {
        val tvOriginPrice = holder.findViewById<TextView>(R.id.tvOriginPrice)
        tvOriginPrice.paint.apply {
            // Assigning flags replaces every paint flag with strike-through and anti-aliasing, so
            // the original price is drawn crossed out.
            flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        }

        ImageLoaderManager.instance.showImageView(holder.findViewById(R.id.ivGoodsLogo), item.picture)

        holder.setText(R.id.tvGoodsName, item.goodsName)
            .setText(R.id.tvGoodsPrice, "¥${item.goodsPrice.formatPrice()} * ${item.goodsNumber}")
            .setText(R.id.tvOriginPrice, "¥${item.originalPrice.formatPrice()}")
            .setText(R.id.tvTotalPrice, "¥${item.goodsTotalPrice.formatPrice()}")
            .setText(R.id.tvGoodsAttr, item.goodsSpec)
            .setVisibility(R.id.tvGoodsAttr, item.goodsSpec.isNotEmpty())
    }

    // Collapsed state shows at most 3 goods
    override fun getItemCount(): Int {
        // For example, five goods give 3 rows collapsed and 5 expanded, and two goods give 2
        // either way.
        return if (list.size <= 3 || isExpand) {
            list.size
        } else {
            3
        }
    }

    fun setExpanded(isExpand: Boolean) = update(isExpand)

    fun update(isExpand: Boolean) {
        // Computed before the field changes, so calling with the current value notifies nothing.
        val changed = this.isExpand != isExpand
        this.isExpand = isExpand
        // Expanding inserts the rows from index 3 on, and collapsing removes them.
        if (changed && list.size > 3) {
            if (isExpand) notifyItemRangeInserted(3, list.size - 3) else notifyItemRangeRemoved(3, list.size - 3)
        }
    }
}
