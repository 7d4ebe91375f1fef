/*
 * Loads the coupons for one shop into couponList for the UI to observe. queryCouponList builds the
 * request through getService and subscribes under this model's autoDispose scope. Only a
 * successful reply replaces couponList, so a failed call leaves the last list in place.
 */
package com.cyvilor.youpinapp.ui.order

import androidx.lifecycle.MutableLiveData
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.dto.Coupon
import com.cyvilor.youpinapp.data.remote.OrderService
import com.cyvilor.youpinapp.util.ext.mapData
import com.uber.autodispose.autoDispose
import io.github.evnevan.fast4android.arch.util.ioAsyncScheduler
import io.github.evnevan.pomelo.AndroidSubscriber
import io.github.evnevan.pomelo.NetworkManager
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable
import io.github.evnevan.pomelo.utilities.findService

class CouponListModel : AutoDisposeViewModel() {

    private val serviceFinder = findService()

    /**
     * Starts in LOADING before any request has been made.
     */
    val pageState = PageStateObservable(PageState.LOADING)
    val couponList = MutableLiveData<List<Coupon>>()

    /**
     * isWaimai is passed straight to queryCoupon and is 1 when the caller leaves it out; each call
     * starts a new request.
     */
    fun queryCouponList(shopId: String, isWaimai: Int = 1) {
        getService()
            .queryCoupon(shopId, isWaimai)
            .ioAsyncScheduler()
            .mapData()
            .autoDispose(this)
            .subscribe(AndroidSubscriber<List<Coupon>> {
                onSuccess = {
                    couponList.value = it
                }
            })
    }

    /**
     * The host is read on every call, so a host that serviceFinder gets later takes effect on the
     * next request.
     */
    private fun getService(): OrderService {
        val host = serviceFinder.host
        return if (host == null) {
            NetworkManager.getInstance().getService(OrderService::class.java)
        } else {
            NetworkManager.getInstance().getService(host, OrderService::class.java)
        }
    }
}
