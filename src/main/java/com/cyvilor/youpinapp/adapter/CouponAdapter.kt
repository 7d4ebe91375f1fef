/*
 * Lists coupons and lets the user check at most one available coupon. getItemViewType splits rows
 * by isAvailable, and only available rows get a checkbox whose state comes from curPosition. A
 * click updates curPosition and reports the chosen coupon, or null, to onCheckedCoupon. It then
 * rebinds all rows so the other boxes clear.
 */
package com.cyvilor.youpinapp.adapter

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.databinding.ObservableList

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.Coupon
import com.cyvilor.youpinapp.util.SpanUtils

import io.github.evnevan.base.Fast4Android
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

/**
 * <pre>
 *     desc   : 优惠券的adapter
 * </pre>
 */
class CouponAdapter(val list: ObservableList<Coupon>, block: (CouponAdapter) -> Unit) : AbstractSubListAdapter<Coupon>(list, 262) {

    private val TYPE_UNAVAILABLE = 2

    private val TYPE_NOMAL = 1


    var onCheckedCoupon: ((position: Coupon?) -> Unit)? = null

    /**
     * Adapter index of the checked coupon, or -1 for none. Starting at 0 means row 0 is shown
     * checked if it is available.
     */
    var curPosition = 0

    init {
        block.invoke(this)
    }

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int {
        return if (viewType == TYPE_NOMAL) {
            R.layout.order_recycler_item_coupon_nomal
        } else {
            R.layout.order_recycler_item_coupon_unavailable
        }
    }

    override fun render(holder: RecyclerViewHolder, item: Coupon, position: Int) {

        val tvAmount = holder.findViewById<TextView>(R.id.tvAmount)
        val tvCouponCondition = holder.findViewById<TextView>(R.id.tvCouponCondition)


        if (holder.getItemViewType() == TYPE_NOMAL) {
            val cbCoupon = holder.findViewById<CheckBox>(R.id.cbCoupon)
            cbCoupon.isChecked = curPosition == position
            cbCoupon.setOnClickListener { view ->
                if ((view as CheckBox).isChecked) {
                    curPosition = position
                    onCheckedCoupon?.invoke(item)
                } else {
                    curPosition = -1
                    onCheckedCoupon?.invoke(null)
                }

                // Rebinding every row redraws each checkbox from curPosition, so only one stays
                // checked.
                view.post {
                    notifyDataSetChanged()
                }
            }
        }

        holder.setText(R.id.tvCouponDesc, "${item.name}")
                .setText(R.id.tvExpirationDate, "有效期至：${item.endDate}")


        // Example: a condition of 0 shows 无门槛, while 100 shows 满100可享.
        tvCouponCondition.text = if (item.cond?.toDouble() == 0.0) {
            "无门槛"
        } else {
            "满${item.cond}可享"
        }

        tvAmount.text = SpanUtils(Fast4Android.CONTEXT)
                .append("￥")
                .setFontSize(15, true)
                .append("${item.denomination}")
                .setFontSize(30, true)
                .create()
    }


    override fun getItemViewType(position: Int): Int {
        // Only an isAvailable of 1 counts as available; any other value uses the unavailable
        // layout, which has no checkbox.
        return if (list[position].isAvailable == 1) {
            TYPE_NOMAL
        } else {
            TYPE_UNAVAILABLE
        }
    }
}
