/*
 * Opens the same time dialog for self pickup on every tap, with confirmOrder.pickupSelf as the
 * last argument. The dialog is seeded with the fragment's own preDeliveryTime, not confirmOrder's.
 * The chosen timestamp goes back into that field, and the shown time goes to tvTakeTime.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.confirmorder

import android.view.View
import android.widget.TextView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.common.dialog.RetailOrderTimeDialog

internal class SelfTakeClickListener(private val fragment: TakeawayOrderFragment) :View.OnClickListener{
    override fun onClick(v: View?) {
        RetailOrderTimeDialog.newInstance(
            fragment.childFragmentManager,
            fragment.shopId.toString(),
            (fragment.paramMap["yunfei"] ?: ""),
            fragment.confirmOrder.addressId,
            fragment.confirmOrder.lng,
            fragment.confirmOrder.lat,
            fragment.preDeliveryTime,
            fragment.confirmOrder.pickupSelf
        ).setOnSelectedListener { timestamp, dateTime, _ ->
            //日期控件 回调接口
            fragment.preDeliveryTime = timestamp
            // The dialog's fee value is ignored, so paramMap["yunfei"] keeps its earlier value.
            var tvTime = fragment.requireView().findViewById<TextView>(R.id.tvTakeTime)
            tvTime.text = dateTime
            fragment.confirmOrder.orderType = 1
        }.show(fragment.childFragmentManager)
    }

}
