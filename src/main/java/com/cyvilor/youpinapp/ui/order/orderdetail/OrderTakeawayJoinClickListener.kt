/*
 * On click, asks the fragment's order view model to join a circle for this shop using the loaded
 * order detail; the callback it passes shows a toast and hides the circle panel.
 */
package com.cyvilor.youpinapp.ui.order.orderdetail

import android.view.View
import io.github.evnevan.base.Toaster

internal class OrderTakeawayJoinClickListener(private val fragment: OrderTakeawayFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val info = fragment.orderModel.orderDetailLiveData.value
        // If the detail or its shop info is not loaded yet, an empty name and logo are sent.
        fragment.orderModel.joinLifeCircle(
            fragment.requireActivity(),
            1,
            fragment.shopId.toString(),
            info?.shopInfo?.shopName ?: "",
            info?.shopInfo?.logoImg ?: ""
        ) {
            Toaster.s("加入成功！")
            fragment.clCircle.visibility = View.GONE
        }
    }
}
