/*
 * Wires the goods-confirmation response to navigation. On success it opens the dine order screen,
 * using the add-dish variant when the model is in add-dish mode. On error it toasts the message
 * through the shared submit handler. All arguments are read from the activity's place-order model
 * at the moment the response arrives.
 */
package com.cyvilor.youpinapp.module.retail.ui.dine

import com.cyvilor.youpinapp.module.retail.data.dto.RetailConfirmGoodsResponse
import com.cyvilor.youpinapp.module.retail.ui.order.confirmorder.RetailDineOrderActivity
import io.github.evnevan.pomelo.ResponseHolder

internal class SubmitGoodsConfigurer(val activity: RetailDinePlaceOrderActivity) {

    fun configureSubmit(receiver: ResponseHolder<RetailConfirmGoodsResponse>) {
        receiver.onSuccess {
            val shopId = activity.mRetailPlaceOrderModel.shopId
            // If the detail or shop is missing, uid falls back to "0".
            val uid = activity.mRetailPlaceOrderModel.placeOrderDetail.value?.shop?.uid ?: "0"
            // This is read before the branch, so the order type must be set even on the add-dish
            // path, which never passes it; a null value throws here.
            val placeOrderType = activity.mRetailPlaceOrderModel
                .placeOrderType.value!!
            // 加菜时跳转到加菜下单
            if (activity.mRetailPlaceOrderModel
                    .isAddDish) {
                // The add-dish launch passes the existing order id, which must be non-null, and a
                // VIP status that defaults to 0.
                RetailDineOrderActivity.launchForAddDish(activity,
                    activity.mRetailPlaceOrderModel.shopId,
                    activity.mRetailPlaceOrderModel.placeOrderDetail.value?.shop?.uid ?: "0",
                    activity.mRetailPlaceOrderModel.isAddDishOrderId.value!!,
                    activity.mRetailPlaceOrderModel.placeOrderDetail.value?.shop?.userVipStatus ?: 0,
                    it)
            } else {
                RetailDineOrderActivity.launch(activity,
                    shopId,
                    uid,
                    it,
                    placeOrderType,
                    activity.mRetailPlaceOrderModel.peopleNum,
                    activity.mRetailPlaceOrderModel.placeOrderDetail.value?.shop?.serviceRange ?: 0,
                    activity.mRetailPlaceOrderModel.tableNo.value)
            }
        }
        receiver.onError(SubmitErrorHandler.instance::showSubmitError)
    }
}
