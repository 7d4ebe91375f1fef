/*
 * Loads what an order confirmation page needs (coupons, membership flag and balance, points
 * coupons, remarks, shipping address, delivery times, collect status) and places the order. Each
 * method sends one request through ApiService or IntegralApi, applies schedulers, binds the chain
 * to this model through AutoDispose, and passes the response to one field. The getter aliases
 * return those same field objects under the names other pages read, so a value written once shows
 * through every alias. The calls share no state beyond these fields and may run in any order;
 * submitOrder differs from confirmOrder only in where a fully paid order is reported.
 */
package com.cyvilor.youpinapp.ui.order.confirmorder

import androidx.lifecycle.u
import androidx.recyclerview.widget.f_2
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.dto.BookingGoodBean
import com.cyvilor.youpinapp.data.dto.BookingParamBean
import com.cyvilor.youpinapp.data.dto.ConfirmOrder
import com.cyvilor.youpinapp.data.dto.ConfirmOrderRes
import com.cyvilor.youpinapp.data.dto.Coupon
import com.cyvilor.youpinapp.data.dto.ListItem
import com.cyvilor.youpinapp.data.dto.MineaCouponBean
import com.cyvilor.youpinapp.data.dto.MineaCouponBeanData
import com.cyvilor.youpinapp.data.dto.Remark
import com.cyvilor.youpinapp.data.dto.ShippingAddress
import com.cyvilor.youpinapp.data.dto.ShopVipDetail
import com.cyvilor.youpinapp.data.dto.SubscribeTime
import com.cyvilor.youpinapp.data.api.ApiService
import com.cyvilor.youpinapp.data.api.IntegralApi
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.util.ext.applySchedulers
import com.google.gson.JsonObject
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation
import com.uber.autodispose.AutoDispose
import io.github.evnevan.fast4android.arch.util.d
import io.github.evnevan.pomelo.a
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable

class ConfirmOrderModel() : AutoDisposeViewModel() {
    /**
     * Read by bookingService on each call; when its a() yields null the service is looked up
     * without it.
     */
    private val bookingServiceHolder = io.github.evnevan.pomelo.h.b.a()

    private val collectServiceHolder = io.github.evnevan.pomelo.h.b.a()

    val confirmOrderResult = u<ConfirmOrderRes>()
    val integralCoupons = u<ArrayList<MineaCouponBeanData>>()
    val subscribeTimes = u<List<SubscribeTime>>()
    val shippingAddress = u<ShippingAddress>()
    val balance = u<String>()
    val message = u<String>()
    val coupons = u<List<Coupon>>()
    val shopVip = u<Boolean>()
    val userVip = u<Boolean>()
    val selectedCount = u<Int>()
    val selected = u<Boolean>()
    val remark = u<Remark>()
    val couponCount = u<Int>()
    val collectStatus = u<Int>()

    /** An order the member card paid in full: its id, then true. */
    val completedOrderId = u<String>()
    val orderCompleted = u<Boolean>()

    // The names the restaurant confirm page reads.
    val couponList get() = coupons
    val vipStatus get() = userVip
    val vipBalance get() = balance
    val orderResult get() = confirmOrderResult
    val pointCount get() = couponCount

    // The names the dine-in order detail page reads.
    val balanceEnabledLiveData get() = shopVip
    val vipCouponEnabledLiveData get() = userVip
    val vipBalanceLiveData get() = balance
    val couponListLiveData get() = coupons
    val integralLiveData get() = couponCount
    /** The points ceiling of the dine-in detail page; no call of this model answers one. */
    val integralLimitLiveData = u<Int>()

    init {
        PageStateObservable(PageState.LOADING)
        u<Any>()
        io.github.evnevan.pomelo.d.b(StringDiffCallback())
    }

    /**
     * Looks the service up again on every call, passing the holder's value only when it is not
     * null, then casts the result to ApiService.
     */
    private fun bookingService(): ApiService = if (bookingServiceHolder.a() == null) {
        io.github.evnevan.pomelo.NetworkManager.getService(ApiService::class.java)
    } else {
        io.github.evnevan.pomelo.NetworkManager.getService(bookingServiceHolder.a(), ApiService::class.java)
    } as ApiService

    /**
     * Same lookup as bookingService, but through collectServiceHolder and for IntegralApi.
     */
    private fun collectService(): IntegralApi = if (collectServiceHolder.a() == null) {
        io.github.evnevan.pomelo.NetworkManager.getService(IntegralApi::class.java)
    } else {
        io.github.evnevan.pomelo.NetworkManager.getService(collectServiceHolder.a(), IntegralApi::class.java)
    } as IntegralApi

    /**
     * type defaults to 1 here but to 0 in requestShopData, so the two ask for different scenes
     * when type is left out.
     */
    fun queryCoupon(shopId: String, type: Int = 1) {
        d.a(bookingService().getCoupons(shopId, type))
                .applySchedulers()
                .a(AutoDispose.autoDisposable(this))
                .a(a<List<Coupon>> {
                    b { coupons.b(it) }
                })
    }

    /**
     * Despite its name this fills userVip, not shopVip.
     */
    fun queryUserIsShopVip(shopId: String) {
        d.a(bookingService().getUserShopVip(shopId))
                .applySchedulers()
                .a(AutoDispose.autoDisposable(this))
                .a(a<ShopVipDetail> {
                    b {
                        balance.b(it.balance)
                        // Only isVip 1 gives true; 0, 2 or any other value gives false.
                        userVip.b(it.isVip == 1)
                    }
                })
    }

    fun queryIntegralCoupon() {
        collectService().getIntegralCoupons(1, 1, Int.MAX_VALUE, 1)
                .applySchedulers(false)
                .a(AutoDispose.autoDisposable(this))
                .a(a<MineaCouponBean> {
                    // The response's coupon list is copied into a new ArrayList, the type
                    // integralCoupons holds.
                    b { integralCoupons.b(ArrayList(it.coupons)) }
                })
    }

    fun queryRemark() {
        d.a(bookingService().getRemarks())
                .applySchedulers()
                .a(AutoDispose.autoDisposable(this))
                .a(a<Remark> {
                    b { remark.b(it) }
                })
    }

    /**
     * When no location is stored, the safe call yields null and an empty string is then sent as
     * lat or lng.
     */
    fun queryAddress(shopId: String, lat: String = UserRepository.getInstance().getLocation()?.latitude?.toString().orEmpty(), lng: String = UserRepository.getInstance().getLocation()?.longitude?.toString().orEmpty()) {
        d.a(bookingService().getShippingAddress(shopId, lat, lng))
                .applySchedulers()
                .a(AutoDispose.autoDisposable(this))
                .a(a<ShippingAddress> {
                    b { shippingAddress.b(it) }
                })
    }

    fun queryShopIsVip(shopId: String) {
        d.a(bookingService().getShopVip(shopId))
                .applySchedulers()
                .a(AutoDispose.autoDisposable(this))
                .a(a<Any> {
                    b {
                        // The untyped response is turned back into text and parsed again so
                        // has_vip can be read as an integer.
                        val json = NBSJSONObjectInstrumentation.init(it.toString())
                        val hasVip = json.getInt("has_vip")
                        // Only 1 counts as a member shop; any other number gives false.
                        shopVip.b(hasVip == 1)
                    }
                })
    }

    /**
     * Always reports through confirmOrderResult, even for an order left with nothing to pay.
     */
    fun confirmOrder(confirmOrder: ConfirmOrder) {
        d.a(bookingService().confirmOrder(confirmOrder))
                .applySchedulers()
                .a(AutoDispose.autoDisposable(this))
                .a(a<ConfirmOrderRes> {
                    b { confirmOrderResult.b(it) }
                })
    }

    /** The user's coupons of the shop for the scene (is_waimai: 0 dine-in, 1 takeaway). */
    fun requestShopData(shopId: String, type: Int = 0) = queryCoupon(shopId, type)

    /**
     * Forwards to queryUserIsShopVip, so it fills balance and userVip.
     */
    fun requestVipInfo(shopId: String) = queryUserIsShopVip(shopId)

    /**
     * Unlike requestShopData, the caller must give the scene.
     */
    fun requestCoupons(shopId: String, type: Int) = queryCoupon(shopId, type)

    /**
     * Places the order like [confirmOrder]; one left with nothing to pay (the member card paid it)
     * is reported through [completedOrderId] and [orderCompleted] instead of [confirmOrderResult].
     */
    fun submitOrder(confirmOrder: ConfirmOrder) {
        d.a(bookingService().confirmOrder(confirmOrder))
                .applySchedulers()
                .a(AutoDispose.autoDisposable(this))
                .a(a<ConfirmOrderRes> {
                    b {
                        val orderId = it.orderId
                        if (it.payment?.toDoubleOrNull()?.let { pay -> pay <= 0.0 } == true && !orderId.isNullOrEmpty()) {
                            completedOrderId.b(orderId)
                            orderCompleted.b(true)
                        } else {
                            confirmOrderResult.b(it)
                        }
                    }
                })
    }

    fun queryCollect(shopId: String, type: Int) {
        collectService().getCollectStatus(shopId, type)
                .applySchedulers()
                .a(AutoDispose.autoDisposable(this))
                .a(a<JsonObject> {
                    // Gson's get returns null for an absent member, so the response must carry a
                    // numeric status for asInt to give a value.
                    b { collectStatus.b(it.get("status").asInt) }
                })
    }


    /**
     * Builds the request body from the cart lines; a null list sends an empty goods list and the
     * request is still made.
     */
    fun subscribeTime(suid: String, addressId: String, type: Int, list: List<ListItem>?) {
        val goodList = ArrayList<BookingGoodBean>()
        list?.forEach {
            // Only goodsId, upinActivity and price of each line go into the request.
            goodList.add(BookingGoodBean(it.goodsId, it.upinActivity, it.price))
        }
        val bean = BookingParamBean(suid, addressId, type, goodList)
        bookingService().getSubscribeTimes(bean)
                .applySchedulers()
                .a(AutoDispose.autoDisposable(this))
                .a(a<List<SubscribeTime>> {
                    b { subscribeTimes.b(it) }
                })
    }

    /**
     * Both overrides return true exactly when the two strings are equal, e.g. "x" and "x" give
     * true, "x" and "y" false.
     */
    class StringDiffCallback : f_2.d<String>() {
        override fun a(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun b(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
    }

    companion object
}
