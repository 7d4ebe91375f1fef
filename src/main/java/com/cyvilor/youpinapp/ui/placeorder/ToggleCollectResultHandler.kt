package com.cyvilor.youpinapp.ui.placeorder

import io.github.evnevan.base.Toaster
import io.github.evnevan.pomelo.AndroidSubscriber

/**
 * The shop is shown followed (or not) once the server has taken the change.
 */
class ToggleCollectResultHandler(
    private val model: PlaceOrderModel,
    private val collectValue: Boolean
) : (AndroidSubscriber<Any>) -> Unit {
    override fun invoke(subscriber: AndroidSubscriber<Any>) {
        subscriber.onSuccess = {
            model._favorite.value = collectValue
            Toaster.s(if (collectValue) "收藏成功" else "已取消收藏")
        }
    }
}
