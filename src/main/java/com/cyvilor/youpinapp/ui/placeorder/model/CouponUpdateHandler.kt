/*
 * Response callback that runs CouponListUpdater for the given coupon id only on success; it
 * registers no error handler.
 */
package com.cyvilor.youpinapp.ui.placeorder.model

import io.github.evnevan.pomelo.ResponseHolder

class CouponUpdateHandler(
    private val vm: PlaceOrderModel,
    private val couponId: String
) : (ResponseHolder<Any?>) -> Unit {
    override fun invoke(holder: ResponseHolder<Any?>) {
        holder.onSuccess(CouponListUpdater(vm, couponId))
    }
}
