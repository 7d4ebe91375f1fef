/*
 * Shows checkout coupons in two view types chosen by isAvailable, and only the usable type binds a
 * check box. A tap unchecks every coupon in data, sets the tapped one to the box's new state,
 * reports it and redraws all rows, so at most one stays checked. The block passed in runs during
 * construction, which is where the caller registers the listener.
 */
package com.cyvilor.youpinapp.module.retail.adapter

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.databinding.ObservableList
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.module.retail.data.dto.CouponItem
import com.cyvilor.youpinapp.util.ext.PriceFormatter
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

/**
 * The coupons of a retail checkout: usable ones (isAvailable 1) with a check box, one checked at a
 * time; the others greyed. [onItemSelected] gets the checked coupon, or null once it is unchecked.
 */
class CouponAdapter(list: ObservableList<CouponItem>, block: (CouponAdapter) -> Unit) :
    AbstractSubListAdapter<CouponItem>(list, 0x403) {

    /**
     * Until a listener is set, taps only change the checked flags.
     */
    private var onSelected: ((CouponItem?) -> Unit)? = null

    fun onItemSelected(listener: (CouponItem?) -> Unit) {
        onSelected = listener
    }

    /**
     * This init sits after the listener property, so a listener set inside block is not
     * overwritten by that property's null initializer.
     */
    init {
        block(this)
    }

    /**
     * Any isAvailable other than 1 gives the greyed layout.
     */
    override fun getItemViewType(position: Int): Int = if (data[position].isAvailable == 1) TYPE_NORMAL else TYPE_UNAVAILABLE

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int =
        if (viewType == TYPE_NORMAL) R.layout.order_recycler_item_coupon_nomal else R.layout.order_recycler_item_coupon_unavailable

    override fun render(holder: RecyclerViewHolder, item: CouponItem, position: Int) {
        holder.setText(R.id.tvCouponDesc, item.name ?: "")
        holder.setText(R.id.tvExpirationDate, "有效期至：${item.endTime ?: ""}")
        holder.setText(R.id.tvAmount, "￥" + PriceFormatter.format(item.amount))
        holder.setText(
            R.id.tvCouponCondition,
            if (item.consumeamount > 0f) "满${PriceFormatter.format(item.consumeamount)}可享" else "无门槛"
        )
        // Only the usable layout is searched for cbCoupon.
        if (holder.getItemViewType() == TYPE_NORMAL) {
            val cbCoupon = holder.findViewById<CheckBox>(R.id.cbCoupon)
            cbCoupon.isChecked = item.checked
            cbCoupon.setOnClickListener {
                // The click fires after the box has toggled, so this is the new state. Tapping the
                // checked coupon again reports null.
                val checked = cbCoupon.isChecked
                for (coupon in data) coupon.checked = false
                item.checked = checked
                onSelected?.invoke(if (checked) item else null)
                // A full redraw is needed because the coupon unchecked before may sit in any row.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * TYPE_NORMAL equals the type passed to the superclass constructor.
     */
    private companion object {
        const val TYPE_NORMAL = 0x403
        const val TYPE_UNAVAILABLE = 0x404
    }
}
