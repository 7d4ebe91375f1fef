/*
 * Connects an EvaluationImageAdapter's add-image and remove-image clicks to listener objects. Both
 * listeners are built fresh on each configure call and tied to the refund activity.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.refund

import com.cyvilor.youpinapp.adapter.EvaluationImageAdapter

/**
 * 零售退款Adapter配置器，负责配置adapter的回调
 */
internal class RetailRefundAdapterConfigurer(private val activity: RetailRefundActivity) {
    
    fun configureAdapter(adapter: EvaluationImageAdapter) {
        // The add listener needs the activity to open the picker, while the remove listener only
        // works on the adapter.
        val addClickListener = RetailRefundAddClickListener(activity, adapter)
        val removeClickListener = RetailRefundRemoveClickListener(adapter)
        
        adapter.setOnAddImageClick { view, position ->
            addClickListener.onAddClick(view, position)
        }
        
        adapter.setOnRemoveImageClick { view, position ->
            removeClickListener.onRemoveClick(view, position)
        }
    }
}
