/*
 * Backs the order confirmation screen by turning each OrderService request into a value on one of
 * the MutableLiveData fields that the screen observes. Every query method follows the same chain:
 * it runs the call with ioAsyncScheduler, unwraps the response with mapData, binds the
 * subscription to this ViewModel through autoDispose, and writes the result in onSuccess. The
 * methods share no state apart from these LiveData fields, and nothing in this class requires them
 * to be called in a particular order. Error handling is set only in confirmGoods and
 * queryIntegral. In confirmGoods, a BusinessException fills orderIdValue and afterPay rather than
 * confirmGoodsResponse.
 */
package com.cyvilor.youpinapp.ui.order

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.cyvilor.youpinapp.common.AppProgressDialogController
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.dto.ConfirmGoods
import com.cyvilor.youpinapp.data.dto.ConfirmGoodsResponse
import com.cyvilor.youpinapp.data.dto.ConfirmOrder
import com.cyvilor.youpinapp.data.dto.ConfirmOrderRes
import com.cyvilor.youpinapp.data.dto.Coupon
import com.cyvilor.youpinapp.data.dto.Remark
import com.cyvilor.youpinapp.data.dto.ShippingAddress
import com.cyvilor.youpinapp.data.dto.ShopVipDetail
import com.cyvilor.youpinapp.data.exception.BusinessException
import com.cyvilor.youpinapp.data.remote.OrderService
import com.cyvilor.youpinapp.util.SPUtils
import com.cyvilor.youpinapp.util.ext.mapData
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.uber.autodispose.autoDispose
import io.github.evnevan.base.Toaster
import io.github.evnevan.fast4android.arch.util.ioAsyncScheduler
import io.github.evnevan.pomelo.AndroidSubscriber
import io.github.evnevan.pomelo.NetworkManager
import io.github.evnevan.pomelo.ProgressDialogSubscriber
import io.github.evnevan.pomelo.utilities.FindService
import io.github.evnevan.pomelo.utilities.findService
import org.json.JSONObject

/**
 * 确认订单： 提交订单
 */
class ConfirmOrderModel : AutoDisposeViewModel() {
    private val orderServiceFinder: FindService = findService()
    /**
     * This getter runs on every access, so each request looks up the service again and picks up
     * any change to the finder's host. A null host falls back to the service registered for the
     * default host.
     */
    private val orderService: OrderService
        get() {
            val host = orderServiceFinder.host
            return if (host == null) {
                NetworkManager.getInstance().getService(OrderService::class.java)
            } else {
                NetworkManager.getInstance().getService(
                    host,
                    OrderService::class.java
                )
            }
        }

    // 确认订单信息
    val confirmOrderResponse = MutableLiveData<ConfirmOrderRes>()
    // 确认订单商品信息
    val confirmGoodsResponse = MutableLiveData<ConfirmGoodsResponse>()
    // 配送地址
    val shippingAddress = MutableLiveData<ShippingAddress>()
    // 订单id
    val orderIdValue = MutableLiveData<String>()
    // 会员剩余金额
    val memberBalance = MutableLiveData<String>()
    // 店铺优惠券
    val coupon = MutableLiveData<List<Coupon>>()
    // 配送时间
    val deliveryTime = MutableLiveData<String>()
    // 店铺是否接受会员
    val shopIsVip = MutableLiveData<Boolean>()
    // 用户是否是当前店铺的会员
    val isShopVip = MutableLiveData<Boolean>()
    // 先下单后支付
    val afterPay = MutableLiveData<Boolean>()
    // 热门备注
    val remark = MutableLiveData<Remark>()
    // 积分数量
    val integral = MutableLiveData<Int>()

    /**
     * When lat and lng are omitted, they default to the location strings stored in SPUtils at the
     * moment of the call.
     */
    fun queryAddress(
        shopId: String,
        lat: String = SPUtils.getInstance().getString("double_location_lat"),
        lng: String = SPUtils.getInstance().getString("double_location_lng")
    ) {
        orderService.queryAddress(shopId, lat, lng)
            .ioAsyncScheduler()
            .mapData()
            .autoDispose(this)
            .subscribe(
                AndroidSubscriber<ShippingAddress> {
                    // Only success writes shippingAddress, so a failed request leaves the previous
                    // address in place.
                    onSuccess = { details ->
                        shippingAddress.value = details
                    }
                }
            )
    }

    fun queryDeliveryTime() {
        orderService.queryDeliveryTime()
            .ioAsyncScheduler()
            .mapData()
            .autoDispose(this)
            .subscribe(
                AndroidSubscriber<JsonObject> {
                    // The time field is used only when it is a JSON primitive. For example,
                    // {"time":"12:30"} gives "12:30", while a missing field, a null field or
                    // {"time":{}} gives "".
                    onSuccess = { data ->
                        deliveryTime.value = data["time"]?.takeIf { it.isJsonPrimitive }?.asString ?: ""
                    }
                }
            )
    }

    fun queryRemark() {
        orderService.queryHotRemark()
            .ioAsyncScheduler()
            .mapData()
            .autoDispose(this)
            .subscribe(
                AndroidSubscriber<Remark> {
                    onSuccess = {
                        remark.value = it
                    }
                }
            )
    }

    /**
     * isWaimai is passed to the service unchanged and defaults to 1.
     */
    fun queryCoupon(
        shopId: String,
        isWaimai: Int = 1
    ) {
        orderService.queryCoupon(shopId, isWaimai)
            .ioAsyncScheduler()
            .mapData()
            .autoDispose(this)
            .subscribe(
                AndroidSubscriber<List<Coupon>> {
                    onSuccess = { data ->
                        coupon.value = data
                    }
                }
            )
    }

    /**
     * The activity only hosts the progress dialog that is shown while the request runs.
     */
    fun confirmGoods(confirmGoods: ConfirmGoods, activity: Activity) {
        orderService.confirmGoods(confirmGoods)
            .ioAsyncScheduler()
            .mapData()
            .autoDispose(this)
            .subscribe(
                ProgressDialogSubscriber<ConfirmGoodsResponse>(
                    activity, AppProgressDialogController()
                ) {
                    onSuccess = { data ->
                        confirmGoodsResponse.value = data
                    }
                    // A BusinessException payload is serialized with Gson and reparsed with
                    // org.json to read order_id, and optString yields "" when the key is absent.
                    // For example, code 445 with data {"order_id":"A1"} sets orderIdValue to "A1"
                    // and afterPay to true, and any other code sets afterPay to false. Other
                    // throwable types change neither field.
                    onError = { throwable ->
                        if (throwable is BusinessException) {
                            val s = Gson().toJson(throwable.data.data)
                            val orderId = JSONObject(s).optString("order_id")
                            orderIdValue.value = orderId
                            afterPay.value = throwable.data.code == 445
                        }

                    }
                }
            )
    }

    /**
     * The submitted order's response goes to confirmOrderResponse, and only success is handled.
     */
    fun confirmOrder(confirmOrder: ConfirmOrder) {
        orderService.confirmOrder(confirmOrder)
            .ioAsyncScheduler()
            .mapData()
            .autoDispose(this)
            .subscribe(
                AndroidSubscriber<ConfirmOrderRes> {
                    onSuccess = { data ->
                        confirmOrderResponse.value = data
                    }
                }
            )
    }

    fun queryShopIsVip(shopId: String) {
        orderService.queryShopIsOpenVip(shopId)
            .ioAsyncScheduler()
            .mapData()
            .autoDispose(this)
            .subscribe(
                AndroidSubscriber<Any> {
                    // The untyped payload is turned back into JSON text through toString and then
                    // parsed. has_vip is read with getInt, so it must be present. A value of 1
                    // maps to true, and any other number, such as 0 or 2, maps to false.
                    onSuccess = { data ->
                        val vipStatus =
                            JSONObject(data.toString()).getInt("has_vip")
                        shopIsVip.value = vipStatus == 1
                    }
                }
            )

    }

    fun queryUserIsShopVip(shopId: String) {
        orderService.queryShopVipDetail(shopId)
            .ioAsyncScheduler()
            .mapData()
            .autoDispose(this)
            .subscribe(
                AndroidSubscriber<ShopVipDetail> {
                    // The balance is stored as the string the server returned. isShopVip is true
                    // only when isVip equals 1.
                    onSuccess = { data ->
                        memberBalance.value = data.balance
                        isShopVip.value = data.isVip == 1
                    }
                }
            )
    }

    /**
     * Unlike the other queries, this one calls mapData with false.
     */
    fun queryIntegral(shopId: String, payAmount: String) {
        orderService.queryOrderIntegral(shopId, payAmount)
            .ioAsyncScheduler()
            .mapData(false)
            .autoDispose(this)
            .subscribe(
                AndroidSubscriber<Any> {
                    // optInt yields 0 when send_jifen is missing or not numeric. For example,
                    // {"send_jifen":15} sets integral to 15, and {} sets it to 0.
                    onSuccess = { data ->
                        val json = JSONObject(data.toString())
                        integral.value = json.optInt("send_jifen")
                    }
                    // A BusinessException with a non-empty message is shown as a toast. Other
                    // errors are ignored, and in every error case integral keeps its previous
                    // value.
                    onError = { th ->
                        if (th is BusinessException) {
                            if (!TextUtils.isEmpty(th.message)) {
                                Toaster.s(th.message.toString())
                            }
                        }
                    }
                }
            )
    }
}
