/*
 * Callback that opens the system dialer with the number prefilled; the user still has to place the
 * call.
 */
package com.cyvilor.youpinapp.ui.order.refund

import android.content.Intent
import android.net.Uri

class PhoneDialAction(private val activity : RefundActivity, private val phone : String?) : () -> Unit {
    override fun invoke() {
        dialPhone()
    }

    private fun dialPhone() {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
        activity.startActivity(intent)
    }
}
