package com.cyvilor.youpinapp.module.retail.ui.order.confirmorder

import android.app.Activity
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.cyvilor.youpinapp.BR
import com.cyvilor.youpinapp.module.retail.data.dto.RetailDineConfirmOrder

/*
 * The forms the dine-in confirmation pages (RetailDineOrderFragment, RetailDineAddOrderFragment)
 * call on the shared confirmation model, named after what ConfirmOrderModel already does.
 */

/** Dine-in (6) or take away (7): the type the page is laid out for. */
internal val ConfirmOrderModel.placeOrderType: LiveData<Int> get() = listSpanData

internal val ConfirmOrderModel.collectionStatus: LiveData<Int> get() = collectStatus

internal val ConfirmOrderModel.placeOrderPeople: Int get() = getPlaceOrderPeople()

internal fun ConfirmOrderModel.loadAddOrderInfo(activity: Activity?, orderId: String) = getAddOrderInfo(activity, orderId)

/** Places the dine-in order. */
internal fun ConfirmOrderModel.a(activity: Activity, order: RetailDineConfirmOrder) = confirmOrderNew(activity, order)

/** Checks out a placed order: shopId is the store, shopSubId its merchant (uid), as the dine-in pages hold them. */
internal fun ConfirmOrderModel.a(
    activity: Activity, orderId: String, shopId: String, shopSubId: String?, discountType: String, couponId: String?
) = bindCoupon(activity, orderId, shopId, shopSubId ?: "", discountType, couponId ?: "")

/** The points the order will earn. */
internal fun ConfirmOrderModel.a(shopSubId: String?, shopId: String, price: Float, type: Int, flag: Int) =
    queryIntegral(shopSubId ?: "", shopId, price, type, flag)

/** A scanned table code. */
internal fun ConfirmOrderModel.a(activity: Activity, uri: String, shopId: String?) = queryQrUri(activity, uri, shopId)

internal fun <T> LiveData<T>.a(): T? = value

internal fun <T> LiveData<T>.a(owner: LifecycleOwner, observer: Observer<in T>) = observe(owner, observer)

/** The page's binding (none when its layout binds nothing). */
internal fun ViewDataBinding?.a(owner: LifecycleOwner) {
    this?.lifecycleOwner = owner
}

internal fun ViewDataBinding?.a(model: ConfirmOrderModel) {
    this?.setVariable(BR.model, model)
}

/** Whether the diner also follows the store (is_collection). */
internal var RetailDineConfirmOrder.collection: Int
    get() = isCollection
    set(value) {
        isCollection = value
    }
