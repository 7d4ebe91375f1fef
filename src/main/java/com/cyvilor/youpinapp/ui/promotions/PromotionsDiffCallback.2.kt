package com.cyvilor.youpinapp.ui.promotions

import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.data.dto.PromotionsList

class PromotionsDiffCallback : DiffUtil.ItemCallback<PromotionsList>() {
    override fun areItemsTheSame(oldItem: PromotionsList, newItem: PromotionsList): Boolean {
        return oldItem.suid == newItem.suid
    }

    override fun areContentsTheSame(oldItem: PromotionsList, newItem: PromotionsList): Boolean {
        // Contents compare by suid alone, so two items with equal suid always count as unchanged.
        return oldItem.suid == newItem.suid
    }
}
