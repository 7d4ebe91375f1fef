/*
 * Tells DiffUtil how to compare coupons. Both checks use equals, so a coupon whose fields change
 * counts as a different item and is removed and reinserted rather than updated in place.
 */
package com.cyvilor.youpinapp.module.retail.ui.order

import androidx.recyclerview.widget.DiffUtil

import com.cyvilor.youpinapp.module.retail.data.dto.CouponItem

class CouponDiffCallback internal constructor() : DiffUtil.ItemCallback<CouponItem>() {

    override fun areContentsTheSame(oldItem: CouponItem, newItem: CouponItem): Boolean = oldItem == newItem

    override fun areItemsTheSame(oldItem: CouponItem, newItem: CouponItem): Boolean = oldItem == newItem

}
