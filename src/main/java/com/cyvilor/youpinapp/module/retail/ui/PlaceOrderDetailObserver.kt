/*
 * Turns each place-order detail update into the activity's ordering state, based on the shop's
 * shopStatus. Status 0 finishes the activity. Statuses 3 and 4, and status 2 with an empty
 * startDeliveryTime, block ordering: canOrder is set false, the cart list is marked as errored and
 * the cart bar is hidden, the offline hint and error tip are shown, and a dialog opens. Status 2
 * with a startDeliveryTime, and every other value, enable ordering. Whatever branch runs, the
 * cart's discounts are refreshed at the end.
 */
package com.cyvilor.youpinapp.module.retail.ui

import android.view.View
import androidx.lifecycle.Observer
import com.cyvilor.youpinapp.common.dialog.MessageDialog
import com.cyvilor.youpinapp.module.retail.data.dto.RetailPlaceOrderDetail
import com.cyvilor.youpinapp.module.retail.dialog.RetailNotRangeDialog
import io.github.evnevan.base.Toaster
import kotlinx.android.synthetic.main.activity_retail_place_order.*

class PlaceOrderDetailObserver<T>(private val activity: RetailPlaceOrderActivity) : Observer<RetailPlaceOrderDetail> {

    override fun onChanged(detail: RetailPlaceOrderDetail) {
        // Status 1, or any code not listed here, falls through to the normal ordering branch.
        when (detail.shop.shopStatus) {
            0 -> {
                //店铺暂停，强退
                Toaster.s("店铺暂停")
                activity.finish()
            }
            2 -> {
                //是否处于休息中
                val startDeliveryTime = detail.shop.startDeliveryTime
                // A null or empty startDeliveryTime means the shop is resting. Any non-empty text
                // means it is open and that text is shown as a notice.
                if (startDeliveryTime.isNullOrEmpty()) {
                    activity.placeOrderModel.canOrder.set(false)
                    activity.bottomShoppingCartView.setBottomShoppingCartListViewError(true)
                    activity.bottomShoppingCartView.visibility = View.GONE
                    activity.showOfflineHint(true)
                    // The tip shows shopTime, the delivery hours, not startDeliveryTime.
                    activity.tvErrorTip.text = "休息中，配送时间为${detail.shop.shopTime}"
                    MessageDialog()
                        .setContent("商家休息中，暂时无法下单")
                        .show(activity.supportFragmentManager)
                } else {//营业中
                    activity.placeOrderModel.canOrder.set(true)
                    activity.bottomShoppingCartView.visibility = View.VISIBLE
                    activity.showOfflineHint(false)
                    if (startDeliveryTime?.isNotEmpty() == true) {
                        MessageDialog()
                            .setTitle("温馨提示")
                            .setContent(startDeliveryTime)
                            .show(activity.supportFragmentManager)
                    }
                }
            }
            3 -> {
                //超出配送范围
                activity.placeOrderModel.canOrder.set(false)
                activity.bottomShoppingCartView.setBottomShoppingCartListViewError(true)
                activity.bottomShoppingCartView.visibility = View.GONE
                activity.showOfflineHint(true)
                activity.tvErrorTip.text = "本店超出配送范围"
                //超出配送范围弹窗
                RetailNotRangeDialog()
                    .setOnAddressSelected {
                        // Picking a new address and locating the device both end in the same
                        // out-of-range handling on the activity.
                        activity.handleOutOfRange()
                    }
                    .setOnLocated {
                        activity.handleOutOfRange()
                    }
                    .show(activity.supportFragmentManager)
            }
            4 -> {
                //歇业中
                activity.placeOrderModel.canOrder.set(false)
                activity.bottomShoppingCartView.setBottomShoppingCartListViewError(true)
                activity.bottomShoppingCartView.visibility = View.GONE
                activity.showOfflineHint(true)
                activity.tvErrorTip.text = "店铺歇业中"
                MessageDialog()
                    .setContent("商家歇业中，暂时无法下单")
                    .show(activity.supportFragmentManager)
            }
            else -> {
                //正常，点单
                activity.placeOrderModel.canOrder.set(true)
                activity.bottomShoppingCartView.visibility = View.VISIBLE
                activity.showOfflineHint(false)
            }
        }
        // This runs after every branch, including status 0, because finish() does not return from
        // this method.
        activity.bottomShoppingCartView.refreshDiscounts()
    }
}
