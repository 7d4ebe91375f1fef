package com.cyvilor.youpinapp.module.retail.ui.order.address

import androidx.recyclerview.widget.f_2

import com.cyvilor.youpinapp.data.dto.AvailableItem

/**
 * Both checks use equals, so items match only when every compared field is equal.
 */
class AddressDiffCallback internal constructor() : f_2.d<AvailableItem>() {

    override fun areContentsTheSame(oldItem: AvailableItem, newItem: AvailableItem): Boolean = oldItem == newItem

    override fun areItemsTheSame(oldItem: AvailableItem, newItem: AvailableItem): Boolean = oldItem == newItem

}
