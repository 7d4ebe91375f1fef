/*
 * Response callback that sends a successful PlaceOrderDetail to DetailApplier; it registers no
 * error handler for failures.
 */
package com.cyvilor.youpinapp.ui.placeorder.model

import com.cyvilor.youpinapp.data.dto.PlaceOrderDetail
import io.github.evnevan.pomelo.ResponseHolder

class DetailBinder(
    private val vm: PlaceOrderModel
) : (ResponseHolder<PlaceOrderDetail>) -> Unit {
    override fun invoke(holder: ResponseHolder<PlaceOrderDetail>) {
        holder.onSuccess(DetailApplier(vm))
    }
}
