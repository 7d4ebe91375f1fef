/*
 * Sets the success callback of a coupon claim request. Both coupon lists are rebuilt with the
 * claimed coupon copied as gotStatus 1, and a toast confirms the claim.
 */
package com.cyvilor.youpinapp.ui.placeorder

import io.github.evnevan.base.Toaster
import io.github.evnevan.pomelo.AndroidSubscriber

/**
 * A claimed coupon is shown as claimed (gotStatus 1) in whichever list holds it.
 */
class GetCouponResultHandler(
    private val model: PlaceOrderModel,
    private val couponId: String
) : (AndroidSubscriber<Any>) -> Unit {
    override fun invoke(subscriber: AndroidSubscriber<Any>) {
        subscriber.onSuccess = {
            model.memberCoupons.update(model.memberCoupons.map { if (it.id == couponId) it.copy(gotStatus = 1) else it })
            model.shopCoupons.update(model.shopCoupons.map { if (it.id == couponId) it.copy(gotStatus = 1) else it })
            Toaster.s("领取成功")
        }
    }
}
