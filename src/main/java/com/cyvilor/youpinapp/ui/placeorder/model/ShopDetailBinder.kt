/*
 * Response callback for loading the shop detail. Success goes to ShopDetailSuccessHandler, and
 * errors go to ShopDetailErrorHandler, which can close the given activity.
 */
package com.cyvilor.youpinapp.ui.placeorder.model

import android.app.Activity
import io.github.evnevan.pomelo.ResponseHolder

class ShopDetailBinder(
    private val vm: PlaceOrderModel,
    private val activity: Activity
) : (ResponseHolder<Unit>) -> Unit {
    override fun invoke(holder: ResponseHolder<Unit>) {
        holder.onSuccess(ShopDetailSuccessHandler(vm))
        holder.onError(ShopDetailErrorHandler(vm, activity))
    }
}
