package com.cyvilor.youpinapp.ui.placeorder

import android.os.Bundle
import com.cyvilor.youpinapp.ui.placeorder.dialog.PlaceOrderCouponListDialogFragment

/**
 * The shop's offers from the coupon bar: member coupons and shop coupons of the shop
 * "placeOrderShopId", each claimable.
 */
class PreferentialDialogFragment : PlaceOrderCouponListDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        requireArguments().putString("id", requireArguments().getString("placeOrderShopId"))
        super.onCreate(savedInstanceState)
    }
}
