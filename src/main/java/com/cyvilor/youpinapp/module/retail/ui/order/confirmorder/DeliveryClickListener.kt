/*
 * Handles taps on the delivery time row by opening a RetailOrderTimeDialog. The dialog is seeded
 * with the shop, the current paramMap fee, the address coordinates, confirmOrder.preDeliveryTime
 * and a last argument of 0. A chosen slot overwrites the stored timestamp, the shown time,
 * orderType and the fee, which is the state BookTimesLoadedListener fills first.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.confirmorder

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.common.dialog.RetailOrderTimeDialog

internal class DeliveryClickListener(private val fragment: TakeawayOrderFragment) : View.OnClickListener{
    override fun onClick(v: View?) {
        // Any other preOrderStatus, including a null goodsData, makes the tap do nothing.
        if (fragment.goodsData?.preOrderStatus == 1) {
            val preDeliveryTime = fragment.confirmOrder.preDeliveryTime
            RetailOrderTimeDialog.newInstance(
                fragment.childFragmentManager,
                fragment.shopId.toString(),
                (fragment.paramMap["yunfei"] ?: ""),
                fragment.confirmOrder.addressId,
                fragment.confirmOrder.lng,
                fragment.confirmOrder.lat,
                preDeliveryTime,
                0
            )
                .setOnSelectedListener { timestamp, dateTime, deliveryCost ->
                    //日期控件 回调接口
                    fragment.confirmOrder.preDeliveryTime = timestamp
                    var tvTime = fragment.requireView().findViewById<TextView>(R.id.tvTime)
                    tvTime.text = "预计" + dateTime + "送达"
                    fragment.confirmOrder.orderType = 1
                    var flDelivery = fragment.requireView().findViewById<FrameLayout>(R.id.flDelivery)
                    flDelivery.visibility = View.VISIBLE
                    try {
                        // The parsed value is discarded; the parse only checks that deliveryCost
                        // is numeric. For "5" the label shows ￥5 and "5" is stored. Non-numeric
                        // text is shown as is, and "0.0" is stored instead.
                        deliveryCost.toDouble()
                        var tvDeliveryFee = fragment.requireView().findViewById<TextView>(R.id.tvDeliveryFee)
                        tvDeliveryFee.text = "￥$deliveryCost"
                        fragment.paramMap.put("yunfei", deliveryCost)
                    } catch (e: NumberFormatException) {
                        var tvDeliveryFee = fragment.requireView().findViewById<TextView>(R.id.tvDeliveryFee)
                        tvDeliveryFee.text = deliveryCost
                        fragment.paramMap.put("yunfei", "0.0")
                    }


                }.show(fragment.childFragmentManager)

        }
    }

}
