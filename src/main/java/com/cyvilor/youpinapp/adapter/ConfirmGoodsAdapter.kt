/*
 * Renders the goods of an order confirmation and shows at most three rows until expanded. render
 * fills the image, name, unit price times quantity, line total and optional spec. When the
 * original price exceeds the total, it also shows that price struck through. getItemCount reads
 * isExpand, and update changes it and tells the RecyclerView how many rows appeared or were
 * removed.
 */
package com.cyvilor.youpinapp.adapter

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.ObservableList

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.ListItem
import com.cyvilor.youpinapp.util.formatPrice

import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

class ConfirmGoodsAdapter(val list: ObservableList<ListItem>) :
    AbstractSubListAdapter<ListItem>(list, 261) {

    private var isExpand = false


    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int {
        return R.layout.order_recycler_item_goodsitem
    }

    override fun render(holder: RecyclerViewHolder, item: ListItem, position: Int) {
        val tvOriginPrice = holder.findViewById<TextView>(R.id.tvOriginPrice)
        val tvGoodsAttr = holder.findViewById<TextView>(R.id.tvGoodsAttr)
        // Example: originalPrice 50 and num 2 give 100. With goodsTotalPrice 80 the row shows a
        // struck-through 100; with a total of 100 or more the field is hidden.
        val originPrice = item.originalPrice * item.num
        if ( originPrice> item.goodsTotalPrice) {
            // Assigning the flags replaces any other flags the paint held.
            tvOriginPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            tvOriginPrice.text = "¥${ formatPrice("$originPrice")}"
            tvOriginPrice.visibility = View.VISIBLE
        } else {
            tvOriginPrice.visibility = View.GONE
        }
        ImageLoaderManager.getInstance().showImageView(
            holder.findViewById(R.id.ivGoods),
            item.picture
        )
        holder.setText(R.id.tvGoodsName, item.goodsName)
            .setText(R.id.tvGoodsPrice, "¥${formatPrice("${item.price}")} * ${item.num}")
            .setText(R.id.tvTotalPrice, "¥${formatPrice("${item.goodsTotalPrice}")}")

        // Rows without a spec hide the attribute line, so a recycled view does not keep a previous
        // spec.
        if (item.goodsSpec != null) {
            tvGoodsAttr.visibility = View.VISIBLE
            tvGoodsAttr.text = item.goodsSpec?.specificationName
        } else {
            tvGoodsAttr.visibility = View.GONE
        }
    }


    /**
     * Example: 5 items give 3 rows collapsed and 5 expanded; 2 items give 2 rows either way.
     */
    override fun getItemCount(): Int {
        return if(list.size > 3 && !isExpand){
            3
        }else {
            list.size
        }
    }

    fun setExpanded(isExpand: Boolean) = update(isExpand)

    fun update(isExpand: Boolean){
        val changed = this.isExpand != isExpand
        // Stored before notifying, so getItemCount already returns the new count when the
        // RecyclerView asks for it.
        this.isExpand = isExpand
        // Only rows from index 3 onward depend on isExpand, so nothing is notified for short
        // lists. Expanding inserts those rows and collapsing removes them.
        if (changed && list.size > 3) {
            if (isExpand) notifyItemRangeInserted(3, list.size - 3) else notifyItemRangeRemoved(3, list.size - 3)
        }
    }
}
