/*
 * Compares ShopCoupon entries for DiffUtil with the same rules as ShopCouponDiffCallback: full
 * equality for identity, and equal ids for matching contents.
 */
package com.cyvilor.youpinapp.ui.placeorder.model

import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.data.dto.ShopCoupon

class ShopCouponFallbackDiffCallback internal constructor() : DiffUtil.ItemCallback<ShopCoupon>() {
    override fun areItemsTheSame(oldItem: ShopCoupon, newItem: ShopCoupon): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: ShopCoupon, newItem: ShopCoupon): Boolean {
        return oldItem.id == newItem.id
    }
}
