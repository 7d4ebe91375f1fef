package com.cyvilor.youpinapp.ui.promotions

import com.cyvilor.youpinapp.data.local.ShoppingCartRepository
import com.cyvilor.youpinapp.data.pojo.PlaceOrderGood
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity

/*
 * The entries of PlaceOrderActivity that the promotion actions call, beside its push/start(type, id):
 * open the shop, or put one promoted good in the shop's cart first and then open the shop.
 */

internal fun PlaceOrderActivity.Companion.launch(placeOrderType: Int, id: String) = push(placeOrderType, id)

internal fun PlaceOrderActivity.Companion.startWithGood(shopId: String, placeOrderType: Int, good: PlaceOrderGood) {
    ShoppingCartRepository.getInstance().add(shopId, good.goodId, good.count, good.spec?.specId, good.spec?.remarks)
    push(placeOrderType, shopId)
}

internal fun PlaceOrderActivity.Companion.launchWithGood(shopId: String, placeOrderType: Int, good: PlaceOrderGood) =
    startWithGood(shopId, placeOrderType, good)
