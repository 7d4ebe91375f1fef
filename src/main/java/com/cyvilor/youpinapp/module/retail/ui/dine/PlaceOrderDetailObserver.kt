/*
 * Reacts to each new place-order detail by deciding, from the shop's status, whether ordering is
 * allowed. Each branch sets the model's canPlaceOrder flag, shows or hides the bottom cart view
 * and the offline hint, and may open a dialog explaining why ordering is blocked. After any
 * branch, the cart view recalculates its totals. The observer reaches directly into the activity's
 * model, views and fragment manager, so the activity's views must already exist when a value
 * arrives.
 */
package com.cyvilor.youpinapp.module.retail.ui.dine

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.common.dialog.MessageDialog
import com.cyvilor.youpinapp.module.retail.data.dto.RetailPlaceOrderDetail
import com.cyvilor.youpinapp.module.retail.dialog.RetailNotRangeDialog
import com.cyvilor.youpinapp.module.retail.widget.RetailDinePlaceOrderBottomShoppingCartView
import io.github.evnevan.fast4android.base.ToastUtils

internal class PlaceOrderDetailObserver(private val activity: RetailDinePlaceOrderActivity) :
    Observer<RetailPlaceOrderDetail> {

    override fun onChanged(t: RetailPlaceOrderDetail) {
        // Status codes 0, 2 and 3 get their own handling, and every other value falls to the else
        // branch, which decides from the order type and the shop's separate status string.
        when (t.shop.shopStatus) {
            // Status 0 means the shop is paused, so the screen closes after a toast. The refresh
            // at the end still runs on the finishing activity.
            0 -> {
                ToastUtils.showCenter("店铺暂停")
                activity.finish()
            }
            3 -> { //超出配送范围
                // Out of range, ordering is disabled and the cart is marked in error and hidden,
                // while the hint text explains the reason.
                activity.mRetailPlaceOrderModel.canPlaceOrder
                    .set(false)
                val bottomShoppingCartView = activity.findViewById<RetailDinePlaceOrderBottomShoppingCartView>(
                    R.id.bottomShoppingCartView)
                val tvOfflineHint = activity.findViewById<TextView>(R.id.tvErrorTip)
                bottomShoppingCartView.bottomShoppingCartListViewError = true
                bottomShoppingCartView.visibility = View.GONE
                activity.showOfflineHint(true)
                tvOfflineHint.text = "本店超出配送范围"
                // Both outcomes of the dialog, choosing an address or locating, go to the same
                // activity callback.
                RetailNotRangeDialog().setOnAddressSelected {
                    activity.onNotRangeDialogAction()
                }.setOnLocated {
                    activity.onNotRangeDialogAction()
                }.show(activity.supportFragmentManager)
            }
            2 -> {
                val startDeliveryTime = t.shop.startDeliveryTime
                // With status 2 and no start-delivery time, the shop is resting, so ordering is
                // blocked. The hint lists the hours and dates, e.g. "休息中营业时间为：<shopTime>", a line
                // break from appendln, then "营业日期为：<shopDate>".
                if (startDeliveryTime.isNullOrEmpty()) {
                    activity.mRetailPlaceOrderModel.canPlaceOrder
                        .set(false)
                    activity.dataBinding.bottomShoppingCartView.bottomShoppingCartListViewError = true
                    activity.dataBinding.bottomShoppingCartView.visibility = View.GONE
                    activity.showOfflineHint(true)
                    activity.dataBinding.tvErrorTip.text =
                        StringBuilder().append("休息中")
                            .append("营业时间为：")
                            .appendln(t.shop.shopTime)
                            .append("营业日期为：")
                            .append(t.shop.shopDate)
                            .toString()
                    MessageDialog()
                        .setMessage("商家休息中，暂时无法下单")
                        .show(activity.supportFragmentManager)
                } else {
                    // With a start-delivery time, ordering is allowed and the cart reappears. The
                    // time text itself becomes the message of the tip dialog.
                    activity.mRetailPlaceOrderModel.canPlaceOrder
                        .set(true)
                    val bottomShoppingCartView: (RetailDinePlaceOrderBottomShoppingCartView) =
                        activity.findViewById(
                            R.id.bottomShoppingCartView
                        )
                    bottomShoppingCartView.visibility = View.VISIBLE
                    activity.showOfflineHint(false)
                    if (startDeliveryTime.isNotEmpty()) {
                        MessageDialog().setTitle("温馨提示")
                            .setMessage(startDeliveryTime)
                            .show(activity.supportFragmentManager)
                    }
                }
            }
            else -> {
                // Ordering is allowed when the order type is 4, whatever the shop status, or when
                // the status string is "1". For example, type 2 with status "0" takes the blocked
                // path.
                if ((activity.mRetailPlaceOrderModel.placeOrderType.value == 4) || t.shop.status == "1") { //允许下单

                    activity.mRetailPlaceOrderModel.canPlaceOrder
                        .set(true)
                    val bottomShoppingCartView: (RetailDinePlaceOrderBottomShoppingCartView) =
                        activity.findViewById(
                            R.id.bottomShoppingCartView
                        )
                    bottomShoppingCartView.visibility = View.VISIBLE
                    activity.showOfflineHint(false)
                } else {
                    // The blocked path mirrors the resting case of status 2, but with a fixed
                    // message instead of hours and dates.
                    activity.mRetailPlaceOrderModel.canPlaceOrder
                        .set(false)
                    activity.dataBinding.bottomShoppingCartView.bottomShoppingCartListViewError = true
                    activity.dataBinding.bottomShoppingCartView.visibility = View.GONE
                    activity.showOfflineHint(true)
                    activity.dataBinding.tvErrorTip.text =
                        StringBuilder().append("商家休息中，暂时无法下单").toString()
                    MessageDialog()
                        .setMessage("商家休息中，暂时无法下单")
                        .show(activity.supportFragmentManager)
                }
            }
        }

        // This runs after every branch, including status 0, so the totals reflect the new detail
        // and the cart's visibility.
        activity.findViewById<RetailDinePlaceOrderBottomShoppingCartView>(
            R.id.bottomShoppingCartView).refreshCalculation()
    }
}
