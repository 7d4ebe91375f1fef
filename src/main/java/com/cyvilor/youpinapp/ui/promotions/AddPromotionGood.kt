package com.cyvilor.youpinapp.ui.promotions

import com.cyvilor.youpinapp.data.dto.PromotionsItem
import com.cyvilor.youpinapp.data.pojo.PlaceOrderGood
import com.cyvilor.youpinapp.data.pojo.RetailPlaceOrderGood
import com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderActivity
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity

internal object AddPromotionGood : (PromotionsItem, Int) -> Unit {
    override fun invoke(it: PromotionsItem, platform: Int) {
        // Only platform 1 builds a PlaceOrderGood. Any other value builds a RetailPlaceOrderGood.
        if (platform == 1) {
            val good =
                PlaceOrderGood(
                    gid = it.gid,
                    buyCount = 1,
                    isPromotion = true
                )
            // The argument order differs from start(3, suid): here suid comes first.
            PlaceOrderActivity.startWithGood(it.suid, 3, good)
        } else {
            val good =
                RetailPlaceOrderGood(
                    id = it.gid,
                    buyNumber = 1f,
                    // 商品图片
                    productImg = it.picture,
                    // 商品名称
                    productName = it.goodsName,
                    specId = it.specId
                )
            RetailPlaceOrderActivity.startWithGood(it.suid, 3, good)
        }
    }
}
