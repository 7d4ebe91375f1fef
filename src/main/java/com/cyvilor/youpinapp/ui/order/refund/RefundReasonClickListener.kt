/*
 * Opens the reason dialog with the reasons loaded for the refund and the current choice
 * preselected, then routes the pick back through RefundReasonSelectedListener.
 */
package com.cyvilor.youpinapp.ui.order.refund

import android.view.View
import com.cyvilor.youpinapp.common.dialog.RefundDialog

class RefundReasonClickListener(val activity: RefundActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val tag = RefundDialog::class.java.name

        // The reason list comes from the model's refund info, and an empty list is used if that
        // info has not loaded yet.
        val dialog = RefundDialog.newInstance(
            activity.supportFragmentManager,
            tag,
            activity.model.getRefundInfo().value?.cancelreason ?: arrayListOf(),
            activity.selectedReason
        )

        dialog.show(activity.supportFragmentManager, tag)

        // The listener holds this click listener so that it can reach the activity.
        dialog.setReasonListener(RefundReasonSelectedListener(this))
    }
}
