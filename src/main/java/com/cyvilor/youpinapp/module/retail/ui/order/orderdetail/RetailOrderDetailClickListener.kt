/*
 * On click, asks the activity's model to join a life circle for the current shop, passing shop id,
 * name and image.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.orderdetail

import android.view.View
import io.github.evnevan.base.Toaster

internal class RetailOrderDetailClickListener(private val activity: RetailOrderDetailActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // A missing detail or field falls back to an empty string.
        val name = activity.model.orderDetail.value?.shopName ?: ""
        val img = activity.model.orderDetail.value?.shopImg ?: ""
        activity.model.joinLifeCircle(
            activity,
            5,
            "${activity.shopId}",
            name,
            img) {
            // When the model runs the callback, the circle prompt is hidden.
            Toaster.s("加入成功！")
            activity.clCircle.visibility = View.GONE
        }
    }
}
