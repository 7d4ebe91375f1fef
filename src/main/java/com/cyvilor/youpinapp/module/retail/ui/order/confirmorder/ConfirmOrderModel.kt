/*
 * Backs an order confirmation screen for takeaway and dine-in orders: each public method sends one
 * request through one of three service getters, applies applySchedulers, binds the subscription to
 * this view model with AutoDispose, and writes the reply into an observable field or a callback.
 * Screens observe fields such as confirmOrderResult, orderTableInfo, boardNumberData and
 * sendPoints instead of getting return values. Only getAddOrderInfo moves pageState, and
 * queryQrUri only writes the board number for the shopId the caller passes in.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.confirmorder

import android.app.Activity
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.u
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.common.LoadingConfig
import com.cyvilor.youpinapp.data.dto.ShippingAddress
import com.cyvilor.youpinapp.data.exception.BusinessException
import com.cyvilor.youpinapp.data.service.IntegralApi
import com.cyvilor.youpinapp.network.api.retail.service.EvaluationApi
import com.cyvilor.youpinapp.net.retail.data.api.RetailApi
import com.cyvilor.youpinapp.module.retail.data.dto.BookTime
import com.cyvilor.youpinapp.module.retail.data.dto.OrderTableInfoBean
import com.cyvilor.youpinapp.module.retail.data.dto.RetailConfirmOrder
import com.cyvilor.youpinapp.module.retail.data.dto.RetailConfirmOrderResponse
import com.cyvilor.youpinapp.module.retail.data.dto.RetailDineConfirmOrder
import com.cyvilor.youpinapp.module.retail.data.dto.RetailTableCardBean
import com.cyvilor.youpinapp.util.PriceFormatter
import com.cyvilor.youpinapp.util.ext.applySchedulers
import com.uber.autodispose.AutoDispose
import io.github.evnevan.fast4android.arch.util.d
import io.github.evnevan.base.Toaster
import io.github.evnevan.pomelo.a
import io.github.evnevan.pomelo.h.b
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable
import com.google.gson.JsonObject

class ConfirmOrderModel : AutoDisposeViewModel() {

    /**
     * Each of the three service getters reads only its own config object, so one service's base
     * URL can change without touching the other two.
     */
    private val orderServiceConfig: io.github.evnevan.pomelo.h.a = b.a()

    private val shopServiceConfig: io.github.evnevan.pomelo.h.a = b.a()

    private val tableServiceConfig: io.github.evnevan.pomelo.h.a = b.a()

    /**
     * The custom getter runs on every read, so the base URL is looked up again for each request: a
     * null from a() falls back to the service registered without a URL, and any other value is
     * passed to getService. orderService serves every method except getAddOrderInfo, queryCollect
     * and queryQrUri.
     */
    private val orderService: EvaluationApi
        get() {
            val baseUrl = orderServiceConfig.a()
            return if (baseUrl == null) {
                io.github.evnevan.pomelo.NetworkManager.getService(EvaluationApi::class.java)
            } else {
                io.github.evnevan.pomelo.NetworkManager.getService(baseUrl, EvaluationApi::class.java)
            }
        }

    /**
     * Read only by getAddOrderInfo.
     */
    private val tableService: RetailApi
        get() {
            val baseUrl = tableServiceConfig.a()
            return if (baseUrl == null) {
                io.github.evnevan.pomelo.NetworkManager.getService(RetailApi::class.java)
            } else {
                io.github.evnevan.pomelo.NetworkManager.getService(baseUrl, RetailApi::class.java)
            }
        }

    /**
     * Read by queryCollect and queryQrUri.
     */
    private val shopService: IntegralApi
        get() {
            val baseUrl = shopServiceConfig.a()
            return if (baseUrl == null) {
                io.github.evnevan.pomelo.NetworkManager.getService(IntegralApi::class.java)
            } else {
                io.github.evnevan.pomelo.NetworkManager.getService(baseUrl, IntegralApi::class.java)
            }
        }

    /**
     * Starts as LOADING and only getAddOrderInfo changes it, to ORIGIN or LOAD_ERROR; the other
     * requests leave it as it is.
     */
    val pageState = PageStateObservable(PageState.LOADING)


    /**
     * 订单信息
     */
    val confirmOrderResult = u<RetailConfirmOrderResponse>()

    /**
     * 收货地址
     */
    val shippingAddress = u<ShippingAddress>()

    /**
     * 错误信息
     */
    val message = u<String>()

    /**
     * 送积分
     */
    val sendPoints = u<Int>()

    /**
     * 收藏状态
     */
    val collectStatus = u<Int>()

    val addDishSuccess = u<Boolean>()

    val orderTableInfo = u<OrderTableInfoBean>()

    /**
     * 堂食下单点餐人数
     */
    val placeOrderPeopleCount = u<Int>(1)

    /**
     * dialog显示对局布局控制 spanCount
     */
    private val listSpan = u(6)
    /**
     * Read-only LiveData view, so only setListSpan can change the span from outside.
     */
    val listSpanData : LiveData<Int> = listSpan

    /**
     * 桌牌号
     */
    private val boardNumber = u("")
    /**
     * Read-only view; it is written by setBoardNumber and by a valid table-card scan in
     * queryQrUri.
     */
    val boardNumberData: LiveData<String> = boardNumber

    fun setBoardNumber(boardNum: String) {
        boardNumber.b(boardNum)
    }

    /**
     * Falls back to 0 when a() yields null, so callers always get an Int.
     */
    fun getPlaceOrderPeople(): Int {
        return placeOrderPeopleCount.a() ?: 0
    }

    /**
     * 添加商品时加载订单信息
     */
    fun getAddOrderInfo(activity: Activity?, orderId: String) {
        // Both branches carry the same b and a blocks; the only difference is that a non-null
        // activity builds the subscriber with that activity and a LoadingConfig.
        val subscriber = if (activity != null) {
            io.github.evnevan.pomelo.c<OrderTableInfoBean>(activity, LoadingConfig()) {
                b {
                    pageState.a(PageState.ORIGIN)
                    orderTableInfo.b(it)
                }
                a {
                    pageState.a(PageState.LOAD_ERROR)
                }
            }
        } else {
            a<OrderTableInfoBean> {
                b {
                    pageState.a(PageState.ORIGIN)
                    orderTableInfo.b(it)
                }
                a {
                    pageState.a(PageState.LOAD_ERROR)
                }
            }
        }
        // The subscriber chosen above is attached only after the Rx chain is built, so both the
        // activity path and the null path end up in the same orderTableInfo and pageState updates.
        tableService.getAddOrderInfo(orderId).applySchedulers()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(subscriber)
    }

    /**
     * 确定订单信息
     */
    fun confirmOrder(activity: Activity, order: RetailConfirmOrder) {
        // confirmOrder and confirmOrderNew differ only in the DTO and endpoint; neither has an a
        // block, so nothing here reacts to a failure.
        d.a(orderService.confirmOrder(order)).applySchedulers()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.c<RetailConfirmOrderResponse>(activity, LoadingConfig()) {
                b {
                    confirmOrderResult.b(it)
                }
            })
    }

    /**
     * 确定堂食订单信息
     */
    fun confirmOrderNew(activity: Activity, order: RetailDineConfirmOrder) {
        d.a(orderService.confirmOrderNew(order)).applySchedulers()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.c<RetailConfirmOrderResponse>(activity, LoadingConfig()) {
                b {
                    confirmOrderResult.b(it)
                }
            })
    }

    /**
     * 绑定优惠券
     */
    fun bindCoupon(activity: Activity,orderId:String,shopId:String,uid:String,discount_type:String,use_coupon_id:String){
        // Arguments go to the API in the order given here; a BusinessException shows the server's
        // msg, and any other error shows a fixed text.
        d.a(orderService.bindCoupon(orderId,shopId,uid,discount_type,use_coupon_id)).applySchedulers()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.c<RetailConfirmOrderResponse>(activity, LoadingConfig()) {
                b {
                    confirmOrderResult.b(it)
                }
                a {
                    if (it is BusinessException){
                        Toaster.s(it.response.msg)
                    }else{
                        Toaster.s("提交失败")
                    }
                }
            })
    }

    fun queryIntegral(uid: String, shopId: String, price: Float, type: Int, flag: Int) {

        // The Float is converted with toString and then through PriceFormatter before it is sent,
        // and type is passed ahead of the price even though the signature lists price first.
        orderService.queryIntegral(uid, shopId, type, PriceFormatter.format(price.toString()), flag).applySchedulers()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(a<JsonObject> {

                b {
                    // Only the integer "send_point" field is kept; the rest of the JsonObject is
                    // dropped.
                    sendPoints.b(it.get("send_point").asInt)
                }
            })
    }

    /**
     * The result reaches the caller only through callback, so calling this with no callback still
     * sends the request but drops the list.
     */
    fun queryTakeTime(shopId: String, addressId: String, lng: String, lat: String, type: Int = 0,  callback: ((List<BookTime>) -> Unit)? = null) {
        orderService.queryTakeTime(shopId, addressId, type, lng, lat).applySchedulers()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(a<List<BookTime>> {
                b {
                    callback?.invoke(it)
                }
            })


    }

    fun queryCollect(shopId: String, type: Int) {
        shopService.queryCollect(shopId, type).applySchedulers()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(a<JsonObject> {
                b {
                    // Only the integer "status" field is published to collectStatus.
                    collectStatus.b(it.get("status").asInt)
                }
            })
    }

    fun setListSpan(span : Int) {
        listSpan.b(span)
    }


    /**
     * A URI without "/b" still runs the request and the log line, but it never changes
     * boardNumber.
     */
    fun queryQrUri(activity :Activity, uri: String, shopId : String?) {


        d.a(shopService.queryQrUri(uri).applySchedulers())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.c<RetailTableCardBean>(activity, LoadingConfig()){

                b {
                    // only table cards (path contains "/b") carry a board number
                    if (uri.contains("/b")) {
                        val shopBoardId = it.boardId
                        val boardNum = it.boardNum
                        val suid = it.suid
                        // Checks run in this order: status must be "1", then suid must equal the
                        // shopId passed in. For example, status "1" with suid "12" and shopId "12"
                        // stores boardNum, while suid "13" shows the shop mismatch toast instead.
                        if ("1" == it.status) {
                            if (suid == shopId) {
                                boardNumber.b(boardNum)
                            } else {
                                Toaster.s("扫描门店与当前下单门店不一致")
                            }

                        } else {
                            Toaster.s("桌位已被禁用")
                        }

                    }
                    // Logs the whole bean for every reply, including scans that the checks above
                    // rejected.
                    Log.d("tag","it : $it")
                }

                a {
                    if (it is BusinessException){
                        Toaster.s(it.response.msg)
                    }else{
                        Toaster.s("扫描失败")
                    }
                }
            })
    }

    /**
     * The reply is typed Any and never read; only the fact that the b block ran is published as
     * addDishSuccess = true, and the a block toasts the error's message text.
     */
    fun addDishGoods(activity: FragmentActivity, orderId: String, uid: String, shopId: String) {
        d.a(orderService.addDishGoods(uid, shopId, orderId)).applySchedulers()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.c<Any>(activity, LoadingConfig()) {
                b {
                    addDishSuccess.b(true)
                }
                a {
                    Toaster.s(it.message.toString())
                }
            })
    }

    companion object
}
