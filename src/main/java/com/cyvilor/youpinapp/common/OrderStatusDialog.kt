/*
 * Shows an order's steps with the list and layout of OrderFlowDialog; create copies the given
 * steps in and treats null as none.
 */
package com.cyvilor.youpinapp.common

import androidx.fragment.app.FragmentManager
import com.cyvilor.youpinapp.common.dialog.OrderFlowDialog
import com.cyvilor.youpinapp.data.dto.OrderFlowItem

/** The steps of an order, as in [OrderFlowDialog]. */
class OrderStatusDialog : OrderFlowDialog() {

    companion object {
        @JvmStatic
        fun create(manager: FragmentManager, flow: List<OrderFlowItem>?): OrderStatusDialog =
            OrderStatusDialog().apply { this.flow.addAll(flow ?: emptyList()) }
    }
}
