/*
 * Response callback for a scan request: success goes to QrScanSuccessHandler along with the
 * scanned uri, and errors go to QrScanErrorHandler.
 */
package com.cyvilor.youpinapp.ui.placeorder.model

import com.google.gson.JsonObject
import io.github.evnevan.pomelo.ResponseHolder

class QrScanBinder(
    private val vm: PlaceOrderModel,
    private val uri: String
) : (ResponseHolder<JsonObject>) -> Unit {
    override fun invoke(holder: ResponseHolder<JsonObject>) {
        holder.onSuccess(QrScanSuccessHandler(vm, uri))
        holder.onError(QrScanErrorHandler)
    }
}
