/*
 * Compares shopping cart items for DiffUtil, using the items' own equals() for both identity and
 * contents.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.confirmorder

import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.module.retail.data.dto.ShoppingCartItem

class DiffItemCallback : DiffUtil.ItemCallback<ShoppingCartItem>() {

    /**
     * Full equality as identity means an edited item counts as a new one, so DiffUtil reports a
     * removal plus an insertion.
     */
    override fun areItemsTheSame(oldItem: ShoppingCartItem, newItem: ShoppingCartItem): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: ShoppingCartItem, newItem: ShoppingCartItem): Boolean {
        return oldItem == newItem
    }
}
