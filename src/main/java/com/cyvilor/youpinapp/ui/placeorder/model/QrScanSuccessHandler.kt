/*
 * Handles a successful scan response. Only a uri that contains /b leads it to read bid, board_num
 * and suid and apply them to the model; the raw response is logged either way.
 */
package com.cyvilor.youpinapp.ui.placeorder.model

import android.util.Log
import com.google.gson.JsonObject
import io.github.evnevan.fast4android.base.MessageHelper

class QrScanSuccessHandler(
    private val vm: PlaceOrderModel,
    private val uri: String
) : (JsonObject) -> Unit {
    override fun invoke(it: JsonObject) {
        if (uri.contains("/b")) {
            val bid = it["bid"].asString
            val tableNum = it["board_num"].asString
            val suid = it["suid"].asString
            // Only a scan from the current shop sets the table number and bid; a different suid
            // shows a mismatch message and changes nothing.
            if (suid == vm.shopId) {
                vm.getTableNumData().value = tableNum
                vm.updateBid(bid ?: "")
            } else {
                MessageHelper.show("扫描门店与当前下单门店不一致")
            }
        }
        Log.d("tag", "it : $it")
    }
}
