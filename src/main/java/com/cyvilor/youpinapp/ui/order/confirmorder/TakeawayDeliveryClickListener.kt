/*
 * Opens the delivery-time dialog for a takeaway order and, once a time is picked, writes the
 * timestamp and the returned delivery fee back into the fragment's order and pay parameters. It
 * then shows the estimated arrival time and the fee labels on the fragment's view.
 */
package com.cyvilor.youpinapp.ui.order.confirmorder

import android.view.View
import android.widget.TextView

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.common.dialog.SubscribeTimeDialog

class TakeawayDeliveryClickListener(private val fragment: TakeawayOrderFragment) :
    View.OnClickListener {
    override fun onClick(it: View) {
        // The time picker only opens once a delivery address has been chosen
        if (fragment.confirmOrder.addressId.isNotEmpty() && fragment.vipFlag == true) {
            val dialog = SubscribeTimeDialog.newInstance(
                fragment.childFragmentManager,
                shopId = "${fragment.shopId}",
                deliveryPrice = "${fragment.payParams["yunfei"]}",
                selfMention = fragment.confirmOrder.selfMention,
                addressId = fragment.confirmOrder.addressId,
                data = fragment.arguments?.getString("data") ?: ""
            )
            dialog.show(fragment.childFragmentManager)
            dialog.setOnTimeSelectedListener { timestamp, dateTime, deliveryCost ->
                fragment.setDeliveryTimeText(timestamp)
                fragment.confirmOrder.bookingTime = timestamp
                fragment.requireView().run {
                    findViewById<TextView>(R.id.tvTime).run {
                        text = "预计 $dateTime 送达"
                    }
                    // Overwrites the stored fee, so the next opening of the dialog is passed the
                    // fee picked here.
                    fragment.payParams["yunfei"] = deliveryCost
                    findViewById<TextView>(R.id.tvPSF).apply {
                        visibility = View.VISIBLE
                    }
                    findViewById<TextView>(R.id.tvDeliveryFee).apply {
                        visibility = View.VISIBLE
                    }
                    // A cost of 5 is shown as "￥5".
                    findViewById<TextView>(R.id.tvDeliveryFee).apply {
                        text = "￥$deliveryCost"
                    }
                }
            }
        }
    }
}
