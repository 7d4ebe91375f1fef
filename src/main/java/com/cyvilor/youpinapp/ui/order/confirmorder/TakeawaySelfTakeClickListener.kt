/*
 * Opens the time dialog for a self-pickup takeaway order and, once a time is picked, stores the
 * timestamp on the order and shows the picked time.
 */
package com.cyvilor.youpinapp.ui.order.confirmorder

import android.view.View
import android.widget.TextView

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.common.dialog.SubscribeTimeDialog

class TakeawaySelfTakeClickListener(private val fragment: TakeawayOrderFragment) :
    View.OnClickListener {
    override fun onClick(it: View) {
        // Unlike the delivery listener, nothing is checked first, so every click opens the dialog.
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
            fragment.setSelfPickTime(timestamp)
            fragment.confirmOrder.bookingTime = timestamp
            fragment.requireView().run {
                findViewById<TextView>(R.id.tvTakeTime).run {
                    text = dateTime
                }
                // The fee from the dialog replaces payParams["yunfei"] even for pickup, but no fee
                // label is updated here.
                fragment.payParams["yunfei"] = deliveryCost
            }
        }
    }
}
