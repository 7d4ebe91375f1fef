/*
 * Two list adapters over CouponItem share this file. One draws a row per coupon with its amount,
 * condition, validity and claim state. The other draws a single title row for a coupon group. The
 * section row's visibility follows its list, so an empty group shows no title.
 */
package com.cyvilor.youpinapp.module.retail.adapter

import android.view.ViewGroup
import androidx.databinding.ObservableList
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.module.retail.data.dto.CouponItem
import com.cyvilor.youpinapp.util.ext.PriceFormatter
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

/**
 * A store's coupons in the coupon list dialog: amount, condition, validity, and 领取 while the
 * coupon can be claimed (can_apply 1), 已领取 once held.
 */
class CouponListAdapter(list: ObservableList<CouponItem>) : AbstractSubListAdapter<CouponItem>(list, 0x401) {

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int = R.layout.home_coupon_item_view

    override fun render(holder: RecyclerViewHolder, item: CouponItem, position: Int) {
        holder.setText(R.id.tvShopName, item.name ?: "")
        holder.setText(R.id.tvPrice, "¥" + PriceFormatter.format(item.amount))
        holder.setText(
            R.id.tvCondition,
            if (item.consumeamount > 0f) "满${PriceFormatter.format(item.consumeamount)}可用" else "无门槛"
        )
        // timeType 1 shows the days after claiming, taken from validity. Any other value shows the
        // start and end joined by "-", with null times as empty text.
        holder.setText(
            R.id.tvDate,
            if (item.timeType == 1) "领取后${item.validity}天内有效" else "${item.startTime ?: ""}-${item.endTime ?: ""}"
        )
        holder.setText(R.id.tvReceive, if (item.canApply == 1) "领取" else "已领取")
        // Any canApply other than 1 disables the button as well as relabelling it.
        holder.getTextView(R.id.tvReceive).isEnabled = item.canApply == 1
    }
}

/** The title row of one coupon group; shown only while the group has coupons. */
class CouponSectionAdapter(private val title: String, private val list: ObservableList<CouponItem>) :
    AbstractSubListAdapter<CouponItem>(list, 0x402) {

    /**
     * This is one title row however many coupons there are, and none when the list is empty.
     */
    override fun getItemCount(): Int = if (list.isEmpty()) 0 else 1

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int = R.layout.retail_coupon_section_item_view

    /**
     * The position overload is used because the title row ignores the coupons.
     */
    override fun render(holder: RecyclerViewHolder, position: Int) {
        holder.setText(R.id.tvTitle, title)
    }
}
