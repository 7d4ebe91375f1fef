/*
 * Diff callback for untyped list items whose identity and content checks both rely on equals.
 */
package com.cyvilor.youpinapp.ui.order.pointcoupon

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

class PointCouponDiffCallback : DiffUtil.ItemCallback<Any>() {
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }

    /**
     * Since identity also uses equals, an edited item is diffed as a removal plus an insertion and
     * never as a change.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }

}
