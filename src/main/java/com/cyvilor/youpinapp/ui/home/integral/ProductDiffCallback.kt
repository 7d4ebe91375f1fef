package com.cyvilor.youpinapp.ui.home.integral

import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.data.dto.ProductsListItem

/**
 * Every item must be a ProductsListItem, or the casts throw ClassCastException.
 */
class ProductDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as ProductsListItem).id == (newItem as ProductsListItem).id
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Contents are judged by equality of the whole item, so changed fields are redrawn.
        return (oldItem as ProductsListItem) == (newItem as ProductsListItem)
    }
}
