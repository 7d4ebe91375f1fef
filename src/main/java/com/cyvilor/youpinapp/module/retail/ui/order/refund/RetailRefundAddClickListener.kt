/*
 * Opens the activity's image selection when an add slot is tapped, and records that slot's
 * position.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.refund

import android.view.View
import com.cyvilor.youpinapp.adapter.EvaluationImageAdapter

/**
 * 添加图片按钮点击监听器
 */
internal class RetailRefundAddClickListener(private val activity: RetailRefundActivity, private val adapter: EvaluationImageAdapter) {
    
    fun onAddClick(view: View, position: Int) {
        // Permits up to ten images: with 9 images already present the check still passes, and it
        // fails only at 10.
        if (adapter.getImages().size <= 9) {
            activity.selectImage()
            activity.selectedImagePosition = position
        }
    }
}
