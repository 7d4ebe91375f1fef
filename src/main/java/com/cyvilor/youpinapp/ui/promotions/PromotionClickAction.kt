/*
 * Routes a tapped promotion to an order screen chosen by platform: 1 opens PlaceOrderActivity, and
 * any other value opens RetailPlaceOrderActivity, both keyed by the promotion's suid.
 */
package com.cyvilor.youpinapp.ui.promotions

import com.cyvilor.youpinapp.data.dto.PromotionsList
import com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderActivity
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity

object PromotionClickAction : (PromotionsList) -> Unit {

    override fun invoke(promotion: PromotionsList) {
        onPromotionClick(promotion)
    }

    fun onPromotionClick(promotion: PromotionsList) {
        if (promotion.platform == 1) {
            PlaceOrderActivity.launch(3, promotion.suid)
        } else {
            RetailPlaceOrderActivity.launch(promotion.suid)
        }
    }

}
