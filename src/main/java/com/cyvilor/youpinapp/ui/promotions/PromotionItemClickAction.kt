/*
 * Starts an order for a single promoted good when its item is tapped, building a one-unit entry
 * for either the standard or the retail order screen.
 */
package com.cyvilor.youpinapp.ui.promotions

import com.cyvilor.youpinapp.data.dto.PromotionsItem
import com.cyvilor.youpinapp.data.pojo.PlaceOrderGood
import com.cyvilor.youpinapp.data.pojo.PlaceOrderGoodSpec
import com.cyvilor.youpinapp.data.pojo.RetailPlaceOrderGood
import com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderActivity
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity

object PromotionItemClickAction : (PromotionsItem, Int) -> Unit {

    /**
     * The second argument, named position here, is used by onPromotionItemClick as a screen
     * selector, not as a list index.
     */
    override fun invoke(item: PromotionsItem, position: Int) {
        onPromotionItemClick(item, position)
    }

    fun onPromotionItemClick(item: PromotionsItem, type: Int) {
        // type 1 uses PlaceOrderActivity with an Int count and a PlaceOrderGoodSpec wrapper. Any
        // other value uses the retail screen, whose entry takes a Float count plus the good's name
        // and picture.
        if (type == 1) {
            PlaceOrderActivity.launchWithGood(item.suid, 3, PlaceOrderGood(goodId = item.gid, spec = PlaceOrderGoodSpec(item.specId), count = 1))
        } else {
            RetailPlaceOrderActivity.launchWithGood(
                item.suid, 3, RetailPlaceOrderGood(
                    goodId = item.gid, count = 1.0F, goodName = item.goodsName, goodImage = item.picture, specId = item.specId
                )
            )
        }
    }

}
