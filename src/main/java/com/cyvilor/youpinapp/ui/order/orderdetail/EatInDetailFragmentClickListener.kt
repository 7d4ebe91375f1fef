/*
 * Click handler that ignores the clicked view and opens the place-order screen with 1 and the
 * order's suid, leaving the other arguments at their defaults.
 */
package com.cyvilor.youpinapp.ui.order.orderdetail

import android.view.View
import com.cyvilor.youpinapp.data.dto.OrderDetailInfo
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity

internal class EatInDetailFragmentClickListener(private val info: OrderDetailInfo) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // the last two arguments keep their default values
        PlaceOrderActivity.start(1, info.suid)
    }

}
