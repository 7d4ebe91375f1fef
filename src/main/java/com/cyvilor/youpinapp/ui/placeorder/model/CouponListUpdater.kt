/*
 * Sets status 1 on one coupon, found by id, in both coupon lists held by PlaceOrderModel, and
 * publishes each changed list as a new copy. It runs as a success callback. The two blocks work
 * apart from each other: if the coupon is missing from one list, that list is left alone and the
 * other list still updates.
 */
package com.cyvilor.youpinapp.ui.placeorder.model

class CouponListUpdater(
    private val vm: PlaceOrderModel,
    private val couponId: String
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        kotlin.run {
            val currentCouponList = vm.shopCouponList
            val couponIndex = currentCouponList.indexOfFirst {
                it.id == couponId
            }
            // If no coupon has this id, return@run leaves only this block, so the selection list
            // below is still checked.
            if (couponIndex == -1) return@run

            val updateCoupon = currentCouponList[couponIndex].copy(status = 1)

            // Swapping in the copy at the same index keeps the order; for example, a match at
            // index 2 stays at index 2.
            val newList = currentCouponList.toMutableList()
            newList.removeAt(couponIndex)
            newList.add(couponIndex, updateCoupon)

            vm.shopCouponList.value = newList
        }

        kotlin.run {
            val currentCouponList = vm.couponSelectionList
            val couponIndex = currentCouponList.indexOfFirst {
                it.id == couponId
            }
            if (couponIndex == -1) return@run

            val updateCoupon = currentCouponList[couponIndex].copy(status = 1)

            val newList = currentCouponList.toMutableList()
            newList.removeAt(couponIndex)
            newList.add(couponIndex, updateCoupon)

            vm.couponSelectionList.value = newList
        }
    }
}
