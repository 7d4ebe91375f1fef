/*
 * Compares shipping addresses for DiffUtil. Identity and content both rely on equals, so an edited
 * address is treated as a new row instead of a changed one.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.address

import androidx.recyclerview.widget.DiffUtil

import com.cyvilor.youpinapp.data.dto.AvailableItem

class AddressDiffCallback internal constructor() : DiffUtil.ItemCallback<AvailableItem>() {

    override fun areContentsTheSame(oldItem: AvailableItem, newItem: AvailableItem): Boolean = oldItem == newItem

    override fun areItemsTheSame(oldItem: AvailableItem, newItem: AvailableItem): Boolean = oldItem == newItem

}
