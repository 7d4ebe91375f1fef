/*
 * Routes taps inside a searched order row to the right screen or request, based on the tapped
 * view's id and the order's platform, type and status fields. The re-order button opens the detail
 * screen for orders whose pay status is "0" and otherwise starts a new order. Orders on platform
 * "1" can go through the search model first, and other non-retail platforms go through its retail
 * re-order call. Every branch reaches back into the activity for its search and statistics models,
 * so the handler must be built with a live activity.
 */
package com.cyvilor.youpinapp.ui.order

import android.text.TextUtils
import android.view.View
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.Order
import com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderActivity
import com.cyvilor.youpinapp.module.retail.ui.dine.RetailDinePlaceOrderActivity
import com.cyvilor.youpinapp.module.retail.ui.order.evaluation.RetailEvaluationActivity
import com.cyvilor.youpinapp.module.retail.ui.order.orderdetail.NewRetailDineOrderDetailActivity
import com.cyvilor.youpinapp.module.retail.ui.order.orderdetail.RetailOrderDetailActivity
import com.cyvilor.youpinapp.module.retail.ui.order.refund.RetailRefundDetailActivity
import com.cyvilor.youpinapp.ui.order.orderdetail.OrderDetailActivity
import com.cyvilor.youpinapp.ui.order.refund.RefundDetailActivity
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity
import com.cyvilor.youpinapp.util.EventTracker
import com.cyvilor.youpinapp.util.WXShapeManager
import io.github.evnevan.base.Toaster

internal class OrderClickHandler(private val activity: SearchOrderActivity) :
    (Order, View) -> Unit {

    /**
     * A view id outside the five handled ones does nothing.
     */
    override fun invoke(order: Order, view: View) {
        when (view.id) {
            R.id.tvAgain -> {
                // Pay status "0" leads to the order's detail screen instead of a new order, split
                // by platform and type.
                if (order.payStatus == "0") {
                    if (order.platform == "5") {
                        //零售订单
                        if (order.orderType == 2) {
                            //外卖订单
                            RetailOrderDetailActivity.start(activity, order.outOrderId, order.outShopId,order.payPlatform)
                        } else {
                            //堂食订单
                            NewRetailDineOrderDetailActivity.start(activity, order.outOrderId,order.outShopId,order.platform)
                        }
                    } else {
                        // Platform "6" always sends type 4 to the detail screen, whatever the
                        // order's own type. For example, platform "6" with orderType 2 opens with
                        // 4, while platform "1" with orderType 2 opens with 2.
                        val orderType = if (order.platform == "6") {
                            4
                        } else {
                            order.orderType.toInt()
                        }

                        OrderDetailActivity.start(
                            activity,
                            order.outOrderId,
                            order.outShopId,
                            order.payPlatform,
                            orderType,
                            requestCode = 768
                        )
                    }
                } else {
                    // Logged before the platform split, so every re-order tap is counted, even one
                    // whose request later fails.
                    EventTracker.getInstance().trackEvent("uv_event", "goods_takeout_uv_10")

                    if (order.platform == "1") {
                        // This when has no else branch, so on platform "1" an order type other
                        // than 1 or 2 does nothing.
                        when (order.orderType) {
                            1 -> {
                                PlaceOrderActivity.start(1, order.outShopId)
                            }
                            2 -> {
                                // The shop event and the jump to ordering happen only inside the
                                // callback given to orderAgain, so nothing opens unless the model
                                // invokes it.
                                activity.searchOrderModel.orderAgain(order.outOrderId) {
                                    activity.statisticsModel.recordShopEvent(
                                        "goods_takeout_uv_orderbut",
                                        order.outShopId
                                    )
                                    PlaceOrderActivity.start(3, order.outShopId)
                                }
                            }
                        }
                    } else {
                        // Unlike the type 2 path above, the shop event is recorded before the
                        // request is made, so a request that fails is still counted.
                        activity.statisticsModel.recordShopEvent("goods_takeout_uv_orderbut", order.outShopId)
                        activity.searchOrderModel.retailOrderAgain(
                            order.outShopUid,
                            order.outShopId,
                            order.outOrderId
                        ) { code, message ->
                            if (code != 41015) {
                                // With code 41015 and an empty message, the tap ends silently: no
                                // screen opens and no toast is shown.
                                RetailPlaceOrderActivity.start(order.outShopId)
                            } else if (!TextUtils.isEmpty(message)) {
                                //41015 时只提示接口返回的信息
                                Toaster.s(message.toString())
                            }
                        }
                    }
                }
            }
            // Retail orders and other orders use different evaluation screens.
            R.id.tvEvaluate -> {
                //去评论
                if (order.platform == "5") {
                    // A retail order matching all three values opens the dine-in ordering screen
                    // with this order instead of the evaluation screen.
                    if (order.outOrderStatus == 1 && order.orderType == 1 && order.orderModel == "1") {
                        RetailDinePlaceOrderActivity.startWithOrder(order.outShopId, order.outOrderId)
                    } else {
                        RetailEvaluationActivity.start(activity, order.outOrderId)
                    }
                } else {
                    // Passes request code 256 and a flag that is true only when selfMention equals
                    // 1.
                    EvaluationActivity.start(
                        activity,
                        order.outOrderId,
                        256,
                        order.selfMention == 1
                    )
                }
            }
            R.id.tvRedPacket -> {
                // The order id is placed in the mini program path's query string, alongside fixed
                // red packet and platform flags.
                WXShapeManager.instance.shareMiniProgram(
                    path = "pageUPin/webView/webView?order_id=${order.outOrderId}&redPacket=true&app_plat=Android"
                )
            }
            // Only platform "5" uses the retail refund screen. All other platforms share one
            // refund screen.
            R.id.tvRefund -> {
                if (order.platform == "5") {
                    RetailRefundDetailActivity.start(activity, order.outOrderId)
                } else {
                    RefundDetailActivity.start(activity, order.outOrderId)
                }
            }
            // Tapping the row's top area opens ordering at the order's shop instead of showing the
            // order itself.
            R.id.viewTop -> {
                if (order.platform == "5") {
                    //零售订单
                    if (order.orderType == 2) {
                        //外卖订单
                        RetailPlaceOrderActivity.start(order.outShopId)
                    } else {
                        //堂食订单
                        RetailDinePlaceOrderActivity.start(order.outShopId, 6)
                    }
                } else {
                    // Type 2 maps to mode 3 and any other type to mode 1, the same numbers the
                    // re-order branch passes.
                    if (order.orderType == 2) {
                        PlaceOrderActivity.start(3, order.outShopId)
                    } else {
                        PlaceOrderActivity.start(1, order.outShopId)
                    }
                }
            }
        }
    }
}
