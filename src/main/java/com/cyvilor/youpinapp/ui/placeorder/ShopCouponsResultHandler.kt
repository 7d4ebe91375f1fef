package com.cyvilor.youpinapp.ui.placeorder

import com.cyvilor.youpinapp.data.dto.PlaceOrderShopCoupon
import io.github.evnevan.pomelo.AndroidSubscriber

/**
 * Splits the shop's coupons by the users they are provided to: member coupons (provided to
 * [member] only) and shop coupons (provided to new or old users).
 */
class ShopCouponsResultHandler(
    private val model: PlaceOrderModel,
    private val newUser: Int,
    private val oldUser: Int,
    private val member: Int
) : (AndroidSubscriber<List<PlaceOrderShopCoupon>>) -> Unit {
    override fun invoke(subscriber: AndroidSubscriber<List<PlaceOrderShopCoupon>>) {
        subscriber.onSuccess = { coupons ->
            val forUsers = { coupon: PlaceOrderShopCoupon ->
                coupon.provideType?.contains(newUser) == true || coupon.provideType?.contains(oldUser) == true
            }
            val memberList = coupons.filter { it.provideType?.contains(member) == true && !forUsers(it) }
            val shopList = coupons.filter { forUsers(it) }
            model.memberCoupons.update(memberList)
            model.shopCoupons.update(shopList)
            model._memberCoupon.value = memberList
            model._shopCoupon.value = shopList
        }
    }
}
