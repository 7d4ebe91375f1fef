/*
 * Stores the reason picked in the dialog on the activity and shows it in tvSelectReason.
 */
package com.cyvilor.youpinapp.ui.order.refund

import android.widget.TextView
import com.cyvilor.youpinapp.R

class RefundReasonSelectedListener(private val clickListener : RefundReasonClickListener) : (String) -> Unit {
    override fun invoke(reason: String) {
        onReasonSelected(reason)
    }

    private fun onReasonSelected(reason: String) {
        // An empty reason leaves both the stored selection and the label unchanged.
        if (reason.isNotEmpty()) {
            clickListener.activity.selectedReason = reason

            val tvSelectReason = clickListener.activity.findViewById<TextView>(R.id.tvSelectReason)
            // The label adds a leading marker, so "damaged" is shown as "* damaged".
            tvSelectReason.text = "* $reason"
        }
    }
}
