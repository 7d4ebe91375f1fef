/*
 * Opens an order screen for a single promotion item, and the item's platform picks the screen.
 * When platform is 1, it builds a PlaceOrderGood from the item's gid and specId and opens
 * PlaceOrderActivity. Any other value builds a RetailPlaceOrderGood, which also carries the
 * picture and name, and opens RetailPlaceOrderActivity. Both paths pass the item's suid and 3,
 * with a quantity of one.
 */
package com.cyvilor.youpinapp.ui.promotions

import com.cyvilor.youpinapp.data.dto.PromotionsItem
import com.cyvilor.youpinapp.data.pojo.PlaceOrderGood
import com.cyvilor.youpinapp.data.pojo.PlaceOrderGoodSpec
import com.cyvilor.youpinapp.data.pojo.RetailPlaceOrderGood
import com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderActivity
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity

internal object AddPromotionGood : (PromotionsItem, Int) -> Unit {
    override fun invoke(it: PromotionsItem, platform: Int) {
        if (platform == 1) {
            val good =
                PlaceOrderGood(
                    goodId = it.gid,
                    spec = PlaceOrderGoodSpec(it.specId),
                    count = 1
                )
            PlaceOrderActivity.startWithGood(it.suid, 3, good)
        } else {
            // The retail good takes a Float count, so the fixed quantity of one is written as 1f.
            val good =
                RetailPlaceOrderGood(
                    goodId = it.gid,
                    count = 1f,
                    // 商品图片
                    goodImage = it.picture,
                    // 商品名称
                    goodName = it.goodsName,
                    specId = it.specId
                )
            RetailPlaceOrderActivity.startWithGood(it.suid, 3, good)
        }
    }
}
