package com.cyvilor.youpinapp.ui.placeorder

import com.google.gson.Gson
import com.google.gson.JsonObject
import io.github.evnevan.base.Toaster
import io.github.evnevan.pomelo.AndroidSubscriber

/**
 * Result of a scanned table code (short url "/b..."): the table number and bid are taken when the
 * table belongs to this shop; the user then confirms again.
 */
class QrUriResultHandler(
    private val model: PlaceOrderModel,
    private val uri: String
) : (AndroidSubscriber<Any>) -> Unit {
    override fun invoke(subscriber: AndroidSubscriber<Any>) {
        subscriber.onSuccess = { data ->
            if (uri.contains("/b")) {
                val json = Gson().toJsonTree(data) as JsonObject
                val suid = json["suid"]?.asString ?: ""
                if (suid == model.id) {
                    model.setPlaceOrderTableNum(json["board_num"]?.asString ?: "")
                    model.setBid(json["bid"]?.asString ?: "")
                } else {
                    Toaster.s("扫描门店与当前下单门店不一致")
                }
            }
        }
    }
}
