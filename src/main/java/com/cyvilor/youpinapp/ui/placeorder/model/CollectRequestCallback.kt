/*
 * Turns a collect request's a<JsonObject> result into PlaceOrderModel updates. The block handed to
 * b sets submit enablement from the JSON flag, stores collectValue, then passes it to the optional
 * successCallback.
 */
package com.cyvilor.youpinapp.ui.placeorder.model

import com.google.gson.JsonObject
import io.github.evnevan.pomelo.a

class CollectRequestCallback(
    private val model: PlaceOrderModel, private val collectValue: Boolean,
    private val successCallback: ((Boolean) -> Unit)?
) : ((a<JsonObject>) -> Unit) {

    override fun invoke(holder: a<JsonObject>) = onCollectRequest(holder)

    fun onCollectRequest(holder: a<JsonObject>) {
        holder.b { json ->
            model.mutableSubmitEnabled.b(json["flag"].asInt == 1)
            model.collectedData.b(collectValue)
            successCallback?.invoke(collectValue)
        }
    }

}
