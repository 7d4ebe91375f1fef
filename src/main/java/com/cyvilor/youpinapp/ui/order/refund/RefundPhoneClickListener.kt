/*
 * Click handler that offers to call the merchant through a contact dialog, which dials by way of
 * PhoneDialAction.
 */
package com.cyvilor.youpinapp.ui.order.refund

import android.view.View
import com.cyvilor.youpinapp.common.dialog.ContactMerchantDialog

class RefundPhoneClickListener(
    private val activity: RefundActivity,
    private val phone: String?
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Without a number the click does nothing and no dialog appears.
        if (phone == null) return
        val dialog = ContactMerchantDialog.newInstance(activity.supportFragmentManager, "致电商家", phone)
        dialog.show(activity.supportFragmentManager)
        // The dial listener is attached after show, and it passes the same non-null number on to
        // the dialer.
        dialog.setDialListener(PhoneDialAction(activity, phone))
    }
}
