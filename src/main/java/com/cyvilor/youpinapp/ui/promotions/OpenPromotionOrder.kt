/*
 * Opens the order screen for a whole promotion list. Platform 1 goes to PlaceOrderActivity with 3
 * and the suid, and any other value goes to RetailPlaceOrderActivity with only the suid.
 */
package com.cyvilor.youpinapp.ui.promotions

import com.cyvilor.youpinapp.data.dto.PromotionsList
import com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderActivity
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity

internal object OpenPromotionOrder : (PromotionsList) -> Unit {
    override fun invoke(it: PromotionsList) {
        if (it.platform == 1) {
            PlaceOrderActivity.start(3, it.suid)
        } else {
            RetailPlaceOrderActivity.start(it.suid) // 新零售
        }
    }
}
