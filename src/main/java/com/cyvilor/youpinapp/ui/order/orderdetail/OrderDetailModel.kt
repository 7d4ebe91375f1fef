/*
 * Holds the state of an order detail screen and runs its network calls. Each public method starts
 * one request on orderService, lifeCircleService or a service from findService, ties the
 * subscription to this model through AutoDispose, and hands the result to the observable fields or
 * goodsAdapter that the screens read. queryOrderDetail alone moves pageState away from LOADING and
 * fills orderDetailLiveData and goodsAdapter together. The later members read the same state:
 * orderDetail, message and goodsList return the very objects held by orderDetailLiveData,
 * messageLiveData and goodsAdapter.
 */
package com.cyvilor.youpinapp.ui.order.orderdetail

import android.app.Activity
import androidx.lifecycle.u
import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.common.LoadingConfig
import com.cyvilor.youpinapp.data.BaseResponse
import com.cyvilor.youpinapp.data.api.ApiService
import com.cyvilor.youpinapp.data.api.IntegralApi
import com.cyvilor.youpinapp.data.dto.Address
import com.cyvilor.youpinapp.data.dto.ConfirmOrderRes
import com.cyvilor.youpinapp.data.dto.LifeCircleReturnBean
import com.cyvilor.youpinapp.data.dto.OrderDetailInfo
import com.cyvilor.youpinapp.data.dto.OrderGoodsItem
import com.cyvilor.youpinapp.data.dto.PlaceOrderDetail
import com.cyvilor.youpinapp.data.dto.RiderLocation
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.data.remote.OrderService
import com.cyvilor.youpinapp.data.remote.UserService
import com.cyvilor.youpinapp.util.ext.mapData
import com.cyvilor.youpinapp.util.ext.unwrapData
import com.google.gson.JsonObject
import com.uber.autodispose.AutoDispose
import io.github.evnevan.fast4android.arch.util.d
import io.github.evnevan.base.Toaster
import io.github.evnevan.pomelo.AndroidSubscriber
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable
import io.github.evnevan.pomelo.utilities.findService
import java.io.IOException

class OrderDetailModel : AutoDisposeViewModel() {

    /**
     * Read by the orderService getter on every access; it is a separate object from
     * lifeCircleServiceConfig, though both come from the same call.
     */
    private val orderServiceConfig = io.github.evnevan.pomelo.h.b.a()

    private val orderService: ApiService
        get() {
            // No service is cached: each read of orderService asks NetworkManager for ApiService
            // again. It uses the overload without a config argument when orderServiceConfig.a()
            // returns null, and the one taking that value otherwise.
            if (orderServiceConfig.a() == null) {
                return io.github.evnevan.pomelo.NetworkManager.getService(ApiService::class.java)
            }
            return io.github.evnevan.pomelo.NetworkManager.getService(orderServiceConfig.a(), ApiService::class.java)
        }

    private val lifeCircleServiceConfig = io.github.evnevan.pomelo.h.b.a()

    private val lifeCircleService: IntegralApi
        get() {
            // Same choice as the orderService getter, here for IntegralApi and keyed on
            // lifeCircleServiceConfig.
            if (lifeCircleServiceConfig.a() == null) {
                return io.github.evnevan.pomelo.NetworkManager.getService(IntegralApi::class.java)
            }
            return io.github.evnevan.pomelo.NetworkManager.getService(lifeCircleServiceConfig.a(), IntegralApi::class.java)
        }

    /**
     * Starts at LOADING, and only queryOrderDetail moves it to another state.
     */
    val pageState = PageStateObservable(PageState.LOADING)

    val messageLiveData = u<String>()

    val orderDetailLiveData = u<OrderDetailInfo>()

    val lifeCircleLiveData = u<LifeCircleReturnBean>()

    val confirmOrderLiveData = u<ConfirmOrderRes>()

    /**
     * Both callbacks compare with equals, so an item whose fields change counts as a different
     * item. DiffUtil then reports a removal and an insertion rather than an in-place change.
     */
    val goodsAdapter = io.github.evnevan.pomelo.d.a<OrderGoodsItem>(object : DiffUtil.ItemCallback<OrderGoodsItem>() {
        override fun areItemsTheSame(oldItem: OrderGoodsItem, newItem: OrderGoodsItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: OrderGoodsItem, newItem: OrderGoodsItem): Boolean {
            return oldItem == newItem
        }
    })

    /**
     * On success the server's msg is passed to messageLiveData. No error block is supplied here,
     * unlike in queryOrderDetail.
     */
    fun cancelOrder(orderId: String) {
        d
            .a(orderService.cancelOrder(orderId))
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.a<BaseResponse<Any>> {
                b { messageLiveData.b(it.msg) }
            })
    }

    fun queryLifeCircle(shopId: String) {
        // After unwrapData the subscriber is typed on LifeCircleReturnBean, not on BaseResponse,
        // so the bean goes straight to lifeCircleLiveData.
        orderService.getLifeCircle(shopId).unwrapData().`as`(AutoDispose.autoDisposable(this)).subscribe(io.github.evnevan.pomelo.a<LifeCircleReturnBean> {
            b { lifeCircleLiveData.b(it) }
        })
    }

    fun queryOrderDetail(activity: Activity? = null, orderId: String) {
        // The activity picks the subscriber: without one, pomelo.a is used; with one, pomelo.c is
        // built from the activity and a LoadingConfig. Both branches handle success and error in
        // the same way.
        val response = if (activity == null) {

            io.github.evnevan.pomelo.a<BaseResponse<OrderDetailInfo>> {
                b {
                    // Only an empty orderId counts as a failed load. With "" the msg is toasted
                    // and the page goes to LOAD_ERROR. With null, ?. yields null, null == true is
                    // false, and the page goes to ORIGIN.
                    if (it.data.orderId?.isEmpty() == true) {
                        Toaster.s(it.msg)
                        pageState.a(PageState.LOAD_ERROR)
                    } else {
                        pageState.a(PageState.ORIGIN)
                    }

                    // Runs in both cases, so even a LOAD_ERROR page receives the returned detail.
                    // A null orderGoods gives the adapter an empty list.
                    orderDetailLiveData.b(it.data)
                    goodsAdapter.a(it.data.orderGoods.orEmpty())
                }
                a {
                    // An IOException maps to NETWORK_ERROR; any other throwable maps to
                    // LOAD_ERROR.
                    if (it is IOException) {
                        pageState.a(PageState.NETWORK_ERROR)
                    } else {
                        pageState.a(PageState.LOAD_ERROR)
                    }
                }
            }
        } else {
            io.github.evnevan.pomelo.c<BaseResponse<OrderDetailInfo>>(activity, LoadingConfig()) {
                b {
                    if (it.data.orderId?.isEmpty() == true) {
                        Toaster.s(it.msg)
                        pageState.a(PageState.LOAD_ERROR)
                    } else {
                        pageState.a(PageState.ORIGIN)
                    }

                    orderDetailLiveData.b(it.data)
                    goodsAdapter.a(it.data.orderGoods.orEmpty())
                }
                a {
                    if (it is IOException) {
                        pageState.a(PageState.NETWORK_ERROR)
                    } else {
                        pageState.a(PageState.LOAD_ERROR)
                    }
                }
            }
        }

        // The response is not unwrapped before d.a, which matches the BaseResponse type of both
        // subscribers.
        d
            .a(orderService.getOrderDetail(orderId))
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(response)
    }

    /**
     * 再来一单
     * @param orderId String
     */
    fun againOrder(orderId: String, callback: (() -> Unit)?) {
        // callback runs only on success and may be null, in which case a success does nothing.
        orderService
            .againOrder(orderId)
            .unwrapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.a<Any> {
                b {
                    callback?.invoke()
                }
            })
    }

    /**
     * @param shopId        店铺id
     */
    fun joinLifeCircle(activity: Activity, circleJoinType: Int, shopId: String, shopName: String, logoImg: String, successCallback: () -> Unit) {
        // The second argument is always the literal "collect", and successCallback runs only on
        // success.
        lifeCircleService
            .joinLifeCircle(shopId, "collect", shopName, logoImg, circleJoinType).unwrapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.c<JsonObject>(activity, LoadingConfig()) {
                b { successCallback() }
            })
    }

    fun submitOrder(activity: Activity, shopId: String,
                    orderId: String,
                    oid: String?,
                    payType: Int,
                    payMoney: Int,
                    accountPay: Int) {
        // oid may be null and is passed through as given. The unwrapped ConfirmOrderRes goes to
        // confirmOrderLiveData.
        d.a(orderService
            .submitOrder(shopId,
                orderId,
                oid,
                payType,
                payMoney,
                accountPay).unwrapData())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.c<ConfirmOrderRes>(activity, LoadingConfig()) {
                b {
                    confirmOrderLiveData.b(it)
                }
            })
    }

    // ---- members read by the first-generation detail screens (OrderDetailActivity, DecaOrderDetailActivity)

    private val service: OrderService by findService()

    /**
     * Returns the same object as orderDetailLiveData, so values set through either
     * queryOrderDetail overload appear here.
     */
    val orderDetail: u<OrderDetailInfo>
        get() = orderDetailLiveData

    /**
     * Same object as messageLiveData, which both cancelOrder overloads write to.
     */
    val message: u<String>
        get() = messageLiveData

    /** The ordered goods of the loaded detail. */
    val goodsList: io.github.evnevan.pomelo.d.a<OrderGoodsItem>
        get() = goodsAdapter

    /**
     * Filled only by queryAddressList.
     */
    val addressList = u<List<Address>>()

    /** null when the rider's place is not known. */
    val riderLocation = u<RiderLocation?>()

    /** An empty or missing id asks for nothing. */
    fun queryOrderDetail(orderId: String?) {
        // Delegates to the two-argument overload with a null activity, so this path uses the
        // subscriber without a LoadingConfig and still drives pageState.
        if (!orderId.isNullOrEmpty()) queryOrderDetail(null, orderId)
    }

    /** Cancels with the reason the user gave; the server's message is posted on [message]. */
    fun cancelOrder(orderId: String, remark: String) {
        // Unlike the one-argument cancelOrder, this sends the remark through OrderService. On
        // success it hands messageLiveData a fixed text, not the server's msg.
        service.cancelOrder(orderId, remark)
            .mapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(AndroidSubscriber<Any?> {
                onSuccess = { messageLiveData.b("订单已取消") }
            })
    }

    fun queryRiderLocation(orderId: String) {
        // Any error sets riderLocation to null, so an observer sees the same value for a failed
        // request as for an unknown place.
        service.queryRiderLocation(orderId)
            .mapData(false)
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(AndroidSubscriber<RiderLocation> {
                onSuccess = { riderLocation.b(it) }
                onError = { riderLocation.b(null) }
            })
    }

    fun queryAddressList() {
        // The ArrayList result is stored in addressList. No onError is set, so a failure leaves
        // the previous list in place.
        service.queryAddressList()
            .mapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(AndroidSubscriber<ArrayList<Address>> {
                onSuccess = { addressList.b(it) }
            })
    }

    // ---- members read by the takeaway detail (OrderTakeawayFragment)

    private val userService: UserService by findService()

    /** The order's shop, loaded once a finished pickup order shows its shop rows. */
    val shopDetail = u<PlaceOrderDetail>()

    /** Loads the shop's detail as seen from the last known location (0, 0 when none is known). */
    fun loadShopDetail(shopId: String) {
        // The location is read once, when the call starts, not when the reply arrives. Because
        // both coordinates come from the same nullable value, they are either both real or both
        // 0.0.
        val location = UserRepository.instance().getLastLocation()
        userService.queryPlaceOrderDetail(shopId, location?.latitude ?: 0.0, location?.longitude ?: 0.0)
            .mapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(AndroidSubscriber<PlaceOrderDetail> {
                onSuccess = { shopDetail.b(it) }
            })
    }
}
