package com.cyvilor.youpinapp.ui.promotions

import androidx.recyclerview.widget.DiffUtil

import com.cyvilor.youpinapp.data.dto.PromotionsList

/**
 * 为[androidx.recyclerview.widget.DiffUtil]设置差分处理规则
 */
class PromotionsDiffCallback : DiffUtil.ItemCallback<PromotionsList>() {

    /**
     * 按suid判断新旧数据是否为同一项
     */
    override fun areItemsTheSame(oldItem: PromotionsList, newItem: PromotionsList): Boolean {
        // Rows are matched by suid, so DiffUtil treats an equal suid as the same row across
        // updates.
        return oldItem.suid == newItem.suid
    }

    /**
     * 按整体数据判断新旧数据内容是否相同
     */
    override fun areContentsTheSame(oldItem: PromotionsList, newItem: PromotionsList): Boolean {
        // Contents compare by the whole item, so changed fields or goods count as a change.
        return oldItem == newItem
    }

}
