package com.cyvilor.youpinapp.ui.placeorder

import io.github.evnevan.pomelo.AndroidSubscriber
import io.github.evnevan.pomelo.state.PageState

/**
 * Result of the shop page load: the page shows its content (ORIGIN) once the four queries have
 * filled the model, or the load error when any of them failed.
 */
class ShopDetailErrorHandler(private val model: PlaceOrderModel) : (AndroidSubscriber<String>) -> Unit {
    override fun invoke(subscriber: AndroidSubscriber<String>) {
        subscriber.onSuccess = {
            model.pageStateObservable.setPageState(PageState.ORIGIN)
        }
        subscriber.onError = {
            model.pageStateObservable.setPageState(PageState.LOAD_ERROR)
        }
    }
}
