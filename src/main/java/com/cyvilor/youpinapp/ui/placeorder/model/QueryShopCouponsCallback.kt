/*
 * Forwards the a<StoreCoupon> holder to b with an ApplyStoreCouponsCallback built from this
 * instance, whose model and type are public properties.
 */
package com.cyvilor.youpinapp.ui.placeorder.model

import com.cyvilor.youpinapp.data.dto.StoreCoupon
import io.github.evnevan.pomelo.a

class QueryShopCouponsCallback(
    val model: PlaceOrderModel, val type: Int
) : (a<StoreCoupon>) -> Unit {

    override fun invoke(holder: a<StoreCoupon>) = onCouponsRequest(holder)

    fun onCouponsRequest(holder: a<StoreCoupon>) {
        holder.b(ApplyStoreCouponsCallback(this))
    }

}
