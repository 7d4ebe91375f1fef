/*
 * Wires an image adapter for the refund screen so that tapping an image records its position on
 * the activity and removing one drops it from the adapter's list.
 */
package com.cyvilor.youpinapp.ui.order.refund

import com.cyvilor.youpinapp.adapter.EvaluationImageAdapter

class RefundImageAdapterConfigurer(val activity: RefundActivity) : (EvaluationImageAdapter) -> Unit {
    override fun invoke(adapter: EvaluationImageAdapter) {
        configureAdapter(adapter)
    }

    private fun configureAdapter(adapter: EvaluationImageAdapter) {
        // Passes this configurer rather than the activity, and the selection listener reaches the
        // activity through it.
        adapter.setItemSelectedListener(RefundImageItemSelectedListener(this))
        adapter.setRemoveListener(RefundImageRemoveListener(adapter))
    }
}
