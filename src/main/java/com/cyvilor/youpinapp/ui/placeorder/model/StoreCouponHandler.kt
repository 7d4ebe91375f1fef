/*
 * Keeps only the coupons in a StoreCoupon response whose sceneType contains the given type, and
 * publishes the filtered vip and shop lists to the model, along with one default selection taken
 * from each.
 */
package com.cyvilor.youpinapp.ui.placeorder.model

import com.cyvilor.youpinapp.data.dto.StoreCoupon

class StoreCouponHandler(
    private val vm: PlaceOrderModel,
    private val type: Int
) : (StoreCoupon) -> Unit {
    override fun invoke(it: StoreCoupon) {
        // The default selections are the first coupons that match type.
        val selectedCoupon =
            it.vipCoupon.firstOrNull { coupon -> coupon.sceneType?.contains(type) == true }
        val storeCoupon =
            it.shopCoupon.firstOrNull { coupon -> coupon.sceneType?.contains(type) == true }

        // A null sceneType never matches. With type 2, for example, [1, 2] is kept and [3] is
        // dropped, so each list keeps its original order.
        val vipCouponList =
            it.vipCoupon.filter { coupon -> coupon.sceneType?.contains(type) == true }
        val shopCouponList =
            it.shopCoupon.filter { coupon -> coupon.sceneType?.contains(type) == true }

        vm.couponSelectionList.value = vipCouponList
        vm.shopCouponList.value = shopCouponList

        // When nothing matches, both selections are published as null and both lists are empty.
        vm.getSelectedCouponData().value = selectedCoupon
        vm.getCouponData().value = storeCoupon
    }
}
