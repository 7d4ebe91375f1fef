/*
 * Diff rules for refund flow log entries, with whole-object equality used for both identity and
 * content.
 */
package com.cyvilor.youpinapp.ui.order.refund

import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.data.dto.RefundFlowLogItem

/**
 * 退款流程
 */
class RefundFlowLogDiffCallback : DiffUtil.ItemCallback<RefundFlowLogItem>() {
    /**
     * Because identity uses equals, an entry with any changed field counts as a new item and is
     * animated as a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItem: RefundFlowLogItem, newItem: RefundFlowLogItem): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: RefundFlowLogItem, newItem: RefundFlowLogItem): Boolean {
        return oldItem == newItem
    }
}
