/*
 * Handles the submit-order tap in three stages. A user who is not logged in is sent to
 * UnloginActivity and nothing else runs. Otherwise a tracking event may be reported, and then
 * checkPlaceOrder runs. Only a value from that check triggers confirmFunc, which sends the built
 * goods to confirmGoods and opens RetailOrderActivity with the response and shop data. An error
 * from the check goes to catchError, which stays silent for the two known order-rule exceptions
 * and reports everything else.
 */
package com.cyvilor.youpinapp.module.retail.ui

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.cyvilor.youpinapp.common.LoadingConfig
import com.cyvilor.youpinapp.data.TrackEvent
import com.cyvilor.youpinapp.data.exception.MinSellNotEnoughException
import com.cyvilor.youpinapp.data.exception.NotFoundCertainlyGoodException
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.module.retail.data.dto.RetailOrderParams
import com.cyvilor.youpinapp.module.retail.data.dto.RetailPlaceOrderDetail
import com.cyvilor.youpinapp.module.retail.ui.order.confirmorder.RetailOrderActivity
import com.cyvilor.youpinapp.ui.login.UnloginActivity
import com.cyvilor.youpinapp.util.EventTracker
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import io.github.evnevan.base.Fast4Android
import io.github.evnevan.base.Toaster
import io.reactivex.functions.Consumer
import java.io.Serializable

class SubmitOrderClickListener(private val activity: RetailPlaceOrderActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        if (!UserRepository.getInstance().isLogin()) {
            val pairs = arrayOf<Pair<String, Any?>>()
            val intent = Intent(Fast4Android.CONTEXT, UnloginActivity::class.java)
            // The intent is started through Fast4Android.CONTEXT rather than the activity, with NEW_TASK set.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            for (pair in pairs) {
                when (val value = pair.second) {
                    is String -> intent.putExtra(pair.first, value)
                    is Int -> intent.putExtra(pair.first, value)
                    is Double -> intent.putExtra(pair.first, value)
                    is Float -> intent.putExtra(pair.first, value)
                    is Byte -> intent.putExtra(pair.first, value)
                    is Boolean -> intent.putExtra(pair.first, value)
                    is Bundle -> intent.putExtra(pair.first, value)
                    is Long -> intent.putExtra(pair.first, value)
                    is Char -> intent.putExtra(pair.first, value)
                    is Short -> intent.putExtra(pair.first, value)
                    is Parcelable -> intent.putExtra(pair.first, value)
                    is IntArray -> intent.putExtra(pair.first, value)
                    is ByteArray -> intent.putExtra(pair.first, value)
                    is FloatArray -> intent.putExtra(pair.first, value)
                    is DoubleArray -> intent.putExtra(pair.first, value)
                    is BooleanArray -> intent.putExtra(pair.first, value)
                    is Serializable -> intent.putExtra(pair.first, value)
                    is LongArray -> intent.putExtra(pair.first, value)
                    is CharSequence -> intent.putExtra(pair.first, value)
                }
            }
            Fast4Android.CONTEXT.startActivity(intent)
            return
        }

        // The event is reported only when a uv_event is stored. Its key is the last "_"-separated
        // segment, so "home_banner_12" gives "12". split always returns at least one element, so
        // the index is never negative.
        val uvEvent = EventTracker.getInstance().getString("uv_event")
        if (!android.text.TextUtils.isEmpty(uvEvent)) {
            val uvEvents = uvEvent.split("_")
            val trackEvent = TrackEvent("submitorder_but_click")
            trackEvent.setUvKey(uvEvents[uvEvents.size - 1])
            activity.getEventReporter().report(trackEvent)
        }

        // This local function is called only from the check's value consumer, so goods are
        // confirmed after checkPlaceOrder passes.
        fun confirmFunc() {
            val goods = activity.placeOrderModel.buildConfirmGoods()
            activity.placeOrderModel.confirmGoods(goods)
                .subscribe(io.github.evnevan.pomelo.c(activity, LoadingConfig()) {
                    b { response ->
                        val key = activity.placeOrderModel.getOrderKey()
                        val retailPlaceOrderDetail: RetailPlaceOrderDetail? = activity.placeOrderModel.placeOrderDetail.value
                        // If the detail or its shop is not loaded yet, the uid falls back to "0".
                        val shopUid = retailPlaceOrderDetail?.shop?.uid ?: "0"
                        // The !! throws if placeOrderType has no value when the confirmation
                        // response arrives.
                        val placeOrderType = activity.placeOrderModel.placeOrderType.value!!
                        val params = RetailOrderParams()
                        // The shop coordinates are copied as they are and may be null when the
                        // detail is missing.
                        params.shopLng = activity.placeOrderModel.placeOrderDetail.value?.shop?.lng
                        params.shopLat = activity.placeOrderModel.placeOrderDetail.value?.shop?.lat
                        // The response is serialized back to a JSON string so it can be passed to
                        // RetailOrderActivity.start as a string argument.
                        val json = Gson().toJson(response).toString()

                        val priceDto = activity.placeOrderModel.getTotalPrice()

                        // serviceRange is passed on as the pick-up mode, and defaults to 0 when
                        // the shop is unknown.
                        val pickUpMode = activity.placeOrderModel.placeOrderDetail.value?.shop?.serviceRange ?: 0

                        RetailOrderActivity.start(activity, key, shopUid, json, placeOrderType, priceDto, pickUpMode, params)
                    }
                    a {
                        Toaster.s(it.message ?: "")
                    }
                })
        }

        // MinSellNotEnoughException and NotFoundCertainlyGoodException are deliberately swallowed
        // with no message. Any other throwable shows a generic failure text and logs its stack
        // trace.
        fun catchError(e: Throwable) {
            when(e){
                is MinSellNotEnoughException -> {
                    // NOOP
                }
                is NotFoundCertainlyGoodException -> {
                    // NOOP
                }
                else -> {
                    Toaster.s("下单异常")
                    Logger.e(Log.getStackTraceString(e))
                }
            }
        }

        // Each value emitted by checkPlaceOrder starts one confirmation. An error skips
        // confirmation and goes to catchError.
        activity.placeOrderModel.checkPlaceOrder().subscribe(Consumer { confirmFunc() }, Consumer { catchError(it) })
    }


}
