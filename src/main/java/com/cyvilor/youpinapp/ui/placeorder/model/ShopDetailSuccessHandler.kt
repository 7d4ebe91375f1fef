/*
 * Puts the page back into the ORIGIN state after the shop detail loads successfully.
 */
package com.cyvilor.youpinapp.ui.placeorder.model

import io.github.evnevan.pomelo.state.PageState

class ShopDetailSuccessHandler(
    private val vm: PlaceOrderModel
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        vm.pageState.value = PageState.ORIGIN
    }
}
