package com.cyvilor.youpinapp.ui.placeorder.model

import com.cyvilor.youpinapp.data.dto.StoreCoupon

/**
 * Success step of [QueryShopCouponsCallback]: applies the shop's coupons to its model for its
 * order type.
 */
class ApplyStoreCouponsCallback(
    private val callback: QueryShopCouponsCallback
) : (StoreCoupon) -> Unit {
    override fun invoke(coupons: StoreCoupon) {
        StoreCouponHandler(callback.model, callback.type).invoke(coupons)
    }
}
