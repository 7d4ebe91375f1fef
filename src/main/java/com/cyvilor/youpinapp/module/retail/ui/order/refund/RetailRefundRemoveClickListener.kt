/*
 * Removes the tapped position from the list returned by getImages() and then redraws every adapter
 * item.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.refund

import android.view.View
import com.cyvilor.youpinapp.adapter.EvaluationImageAdapter

/**
 * 删除图片按钮点击监听器
 */
internal class RetailRefundRemoveClickListener(private val adapter: EvaluationImageAdapter) {
    
    fun onRemoveClick(view: View, position: Int) {
        // Positions at or past the end of the list are skipped. The refresh is posted so that it
        // runs after the current click dispatch finishes.
        if (adapter.getImages().size > position) {
            adapter.getImages().removeAt(position)
            view.post {
                adapter.notifyDataSetChanged()
            }
        }
    }
}
