/*
 * Two-argument callback that takes a shop list entry and a goods entry and opens the order screen
 * through PlaceOrderActivity.push.
 */
package com.cyvilor.youpinapp.ui.home.fragment

internal object PlaceOrderClickAction
    : (com.cyvilor.youpinapp.data.dto.HomeUpinListBean, com.cyvilor.youpinapp.data.dto.UpinGoodBean) -> Unit {
    override fun invoke(shopBean: com.cyvilor.youpinapp.data.dto.HomeUpinListBean, goodBean: com.cyvilor.youpinapp.data.dto.UpinGoodBean) {
        // Passes the constant 3 and the shop's shopId.
        com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity.push(
            3,
            shopBean.shopId
        )
    }
}
