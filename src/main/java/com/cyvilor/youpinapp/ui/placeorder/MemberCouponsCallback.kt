package com.cyvilor.youpinapp.ui.placeorder

import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.data.dto.PlaceOrderShopCoupon

/**
 * Diff of the member coupons: the same coupon by id, redrawn when any field (e.g. claimed) changes.
 */
class MemberCouponsCallback : DiffUtil.ItemCallback<PlaceOrderShopCoupon>() {
    override fun areItemsTheSame(oldItem: PlaceOrderShopCoupon, newItem: PlaceOrderShopCoupon): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: PlaceOrderShopCoupon, newItem: PlaceOrderShopCoupon): Boolean {
        return oldItem == newItem
    }
}
