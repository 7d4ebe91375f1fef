/*
 * Draws each cart line by finding its good in the shared store list goodsList, then taking the
 * name, the spec and the unit price from that good. The line's count times the unit price gives
 * the price shown. setData refills the goods list the caller handed in and redraws every row. The
 * match happens on every render, so a change in goodsList shows up once rows are redrawn.
 */
package com.cyvilor.youpinapp.module.retail.adapter

import android.view.ViewGroup
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableList
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.pojo.RetailPlaceOrderGood
import com.cyvilor.youpinapp.module.retail.data.dto.GoodItem
import com.cyvilor.youpinapp.util.ext.PriceFormatter
import io.github.evnevan.pomelo.pager.adapter.AbstractSubAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

/**
 * The lines of the store's cart (bottom cart list): name, chosen spec and attributes, the line's
 * price (the vip price for members) and its count with - and +. Prices come from the store's goods.
 */
class CartListAdapter(
    private val goods: ArrayList<RetailPlaceOrderGood>,
    private val goodsList: ObservableList<Any>,
    private val userVip: ObservableBoolean,
    private val newCustomer: ObservableBoolean
) : AbstractSubAdapter() {

    /** Replaces the lines with those of the cart. */
    fun setData(list: List<RetailPlaceOrderGood>?) {
        // The constructor's own ArrayList is cleared and refilled, so the caller's list changes
        // too. A null list leaves the cart empty.
        goods.clear()
        if (list != null) goods.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = goods.size

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int = R.layout.retail_place_order_cart_item_view

    override fun render(holder: RecyclerViewHolder, position: Int) {
        val line = goods[position]
        // The last match wins. It first needs both good id and activity id to match, then falls
        // back to the good id alone. A line whose good is gone from goodsList gets null and uses
        // its own name and price.
        val good = goodsList.lastOrNull { it is GoodItem && it.id == line.goodId && it.activityId == line.activityId } as? GoodItem
            ?: goodsList.lastOrNull { it is GoodItem && it.id == line.goodId } as? GoodItem
        // An unknown specId falls back to the first spec, so its price is used.
        val spec = good?.goodsSpec?.firstOrNull { it.id == line.specId } ?: good?.goodsSpec?.firstOrNull()
        holder.setText(R.id.tvGoodsName, good?.goodsName ?: line.goodName)
        // Spec name first, then non-empty attribute values. For example, spec "大" with values "少冰"
        // and "" gives "大/少冰". An empty result hides the view.
        val choice = listOfNotNull(spec?.name?.takeIf { it.isNotEmpty() }) +
                (line.goodsAttr?.mapNotNull { it.valX?.takeIf { v -> v.isNotEmpty() } } ?: emptyList())
        holder.setText(R.id.tvGoodsSpec, choice.joinToString("/"))
        holder.setVisibility(R.id.tvGoodsSpec, choice.isNotEmpty())
        // Checked in order: no good uses the line's price. Category type 2 with a positive
        // activePrice wins over a vip price. For example, price 10 and vipPrice 8 for a vip user
        // with count 2 gives 8 × 2 = 16.
        val unitPrice = when {
            good == null -> line.price.toFloat()
            good.categoryType == 2 && good.activePrice > 0f -> good.activePrice
            // The `!!` cannot fail here, since a positive vipPrice needs a non-null spec.
            userVip.get() && (spec?.vipPrice ?: 0f) > 0f -> spec!!.vipPrice
            else -> spec?.price ?: good.price
        }
        holder.setText(R.id.tvPrice, "¥" + PriceFormatter.format(unitPrice * line.count))
        holder.setText(R.id.tvCount, PriceFormatter.format(line.count))
    }
}
