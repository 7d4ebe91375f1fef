/*
 * Drives paying a shop after a scan. payinfo loads the shop for the scanned url into
 * mShopInfoBean. createOrder, receiveCoupon and queryPayOrderResult need that shop first: without
 * it they toast or do nothing. Each request runs through ioAsyncScheduler and is disposed with
 * this ViewModel through AutoDispose. Payment checks report into status and mPayOrderResultBean.
 */
package com.cyvilor.youpinapp.ui.scan

import androidx.lifecycle.MutableLiveData
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.BaseResponse
import com.cyvilor.youpinapp.data.dto.PayOrderInfoBean
import com.cyvilor.youpinapp.data.dto.PayOrderResultBean
import com.cyvilor.youpinapp.data.dto.ShopInfoBean
import com.cyvilor.youpinapp.data.remote.OrderService
import com.cyvilor.youpinapp.data.remote.UserService
import com.cyvilor.youpinapp.util.ext.mapData
import com.uber.autodispose.AutoDispose
import io.github.evnevan.base.Toaster
import io.github.evnevan.fast4android.arch.util.ioAsyncScheduler
import io.github.evnevan.pomelo.AndroidSubscriber
import io.github.evnevan.pomelo.ResponseHolder
import io.github.evnevan.pomelo.utilities.findService

class ScanModel : AutoDisposeViewModel() {

    val payNum = MutableLiveData<String>()
    /**
     * Sent to pay as text, so the default 1 goes out as "1".
     */
    val clientType = MutableLiveData(1)

    val mShopInfoBean = MutableLiveData<ShopInfoBean>()
    val mPayOrderInfoBean = MutableLiveData<PayOrderInfoBean>()//下单的info
    val mPayOrderResultBean = MutableLiveData<PayOrderResultBean>()//支付结果的info
    /**
     * Passed unwrapped to pay. It starts at 0 so that the unwrap has a value.
     */
    val isGetCmt = MutableLiveData<Int>(0)

    private val orderService by findService<OrderService>()

    private val userService by findService<UserService>()

    /** The shop being paid, as payinfo loaded it. */
    val shopInfo get() = mShopInfoBean

    /** The amount entered (payNum), 0 while empty or not a number. */
    val payAmount: Double get() = payNum.value?.toDoubleOrNull() ?: 0.0

    /** The url payinfo was last asked with, which requestShopInfo asks again. */
    private var shopInfoUrl: String? = null

    /**
     * Does nothing until payinfo has run at least once.
     */
    fun requestShopInfo() {
        shopInfoUrl?.let { payinfo(it) }
    }

    /** Takes the shop's coupon sCouponId for the user; block sees the raw answer (code 0 = taken). */
    fun receiveCoupon(sCouponId: String, block: ResponseHolder<BaseResponse<Any>>.() -> Unit) {
        // Returns without calling block when no shop is loaded, so the caller gets no answer at
        // all.
        val shop = mShopInfoBean.value ?: return
        userService.getCoupon(shop.uid, sCouponId)
            .ioAsyncScheduler()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(ResponseHolder(block))
    }

    fun payinfo(url: String) {
        // The url is stored before the request, so requestShopInfo can retry it even after a
        // failure.
        shopInfoUrl = url
        val payInfoSource = orderService.payinfo(url).mapData()
        payInfoSource.ioAsyncScheduler()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(AndroidSubscriber<ShopInfoBean> {
                setOnSuccess {
                    // postValue is safe from any thread. Observers see the shop once it is
                    // delivered on the main thread.
                    mShopInfoBean.postValue(it)
                }
                setOnError {
                    Toaster.s("店铺信息获取失败")
                }
            })
    }

    /**
     * block receives the raw BaseResponse, so the caller must check code itself. The shop's uid,
     * shop_sub_id and code_id come from the last payinfo result.
     */
    fun createOrder(price: String, block: AndroidSubscriber<BaseResponse<PayOrderInfoBean>>.() -> Unit) {
        if (mShopInfoBean.value != null) {
            val payOrderSource = orderService.pay(
                mShopInfoBean.value?.uid!!,
                mShopInfoBean.value?.shop_sub_id!!,
                mShopInfoBean.value?.code_id!!,
                price, clientType.value.toString(), isGetCmt.value!!
            )
            payOrderSource.ioAsyncScheduler()
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe(AndroidSubscriber(block))
        } else {
            Toaster.s("店铺信息获取失败")
        }
    }

    /**
     * Holds pay_status when the server answers with code 0. It holds 2 for a non-zero code or a
     * request error.
     */
    val status = MutableLiveData<Int>()

    fun queryPayOrderResult(order_id: String) {
        if (mShopInfoBean.value != null) {
            val queryPayOrderResultSource = orderService.queryPayOrderResult(order_id)
            queryPayOrderResultSource.ioAsyncScheduler()
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe(AndroidSubscriber<BaseResponse<PayOrderResultBean>> {
                    setOnSuccess {
                        if (it.code == 0) {
                            // Only pay_status 1 publishes the result bean. For example, code 0
                            // with pay_status 1 posts the bean and sets status to 1, while
                            // pay_status 0 sets status to 0 and posts nothing.
                            if (it.data.pay_status == 1) {
                                mPayOrderResultBean.postValue(it.data)
                            }
                            // setValue must run on the main thread, unlike the postValue above, so
                            // this relies on the success callback arriving there.
                            status.value = it.data.pay_status
                        } else {
                            status.value = 2
                        }
                    }
                    setOnError {
                        // A failed request is reported the same way as a non-zero code.
                        status.value = 2
                    }
                })
        } else {
            Toaster.s("店铺信息获取失败")
        }
    }
}
