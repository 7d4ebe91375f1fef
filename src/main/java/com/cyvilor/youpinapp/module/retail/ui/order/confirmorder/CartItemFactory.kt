/*
 * Compares shopping cart items for DiffUtil by equality alone.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.confirmorder

import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.module.retail.data.dto.ShoppingCartItem

private class CartItemFactory :
    DiffUtil.ItemCallback<ShoppingCartItem>() {
    /**
     * Identity also uses full equality, so an edited item counts as a new item and is removed and
     * reinserted rather than updated in place.
     */
    override fun areItemsTheSame(
        oldItem: ShoppingCartItem,
        newItem: ShoppingCartItem
    ): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: ShoppingCartItem,
        newItem: ShoppingCartItem
    ): Boolean {
        return oldItem == newItem
    }
}
