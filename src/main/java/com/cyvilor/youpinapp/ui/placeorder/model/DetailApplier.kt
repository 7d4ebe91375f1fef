/*
 * Applies a newly fetched order detail to the model and keeps the rules from the detail it held
 * before, or null if there was none.
 */
package com.cyvilor.youpinapp.ui.placeorder.model

import com.cyvilor.youpinapp.data.dto.PlaceOrderDetail

class DetailApplier(
    private val vm: PlaceOrderModel
) : (PlaceOrderDetail) -> Unit {
    override fun invoke(detail: PlaceOrderDetail) {
        val oldDetail = vm.getDetailData().value

        vm.updateDetail(detail, oldDetail?.rules)
    }
}
