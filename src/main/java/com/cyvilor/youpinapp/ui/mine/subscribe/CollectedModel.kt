/*
 * Loads the user's subscribed shops for the current location into dataList and keeps pageState
 * alongside it. It also removes a shop by sending an uncollect request. Method a is the pager
 * callback: it reads the stored location, requests the list, and hands the controller, an isEmpty
 * check and pageState to the subscriber. deleteCollect indexes into dataList and changes the list
 * only inside its callback block. Both requests are tied to this view model's lifetime through
 * AutoDispose.
 */
package com.cyvilor.youpinapp.ui.mine.subscribe

import android.app.Activity
import androidx.databinding.ObservableArrayList
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.common.LoadingConfig
import com.cyvilor.youpinapp.data.dto.MineSubscribeBean
import com.cyvilor.youpinapp.data.api.IntegralApi
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.data.pojo.AppLocation
import com.cyvilor.youpinapp.util.ext.applySchedulers
import com.uber.autodispose.AutoDispose
import io.github.evnevan.pomelo.NetworkManager
import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.pager.load.c
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable

class CollectedModel : AutoDisposeViewModel(), c {

    private val commonConfig: io.github.evnevan.pomelo.h.a = io.github.evnevan.pomelo.h.b.a()

    val pageState = PageStateObservable(PageState.LOADING)

    val dataList = ObservableArrayList<MineSubscribeBean>()

    /**
     * Evaluated on every access, so each request fetches the service again: it uses the overload
     * taking commonConfig.a() when that is non-null, otherwise the plain one.
     */
    private val api: IntegralApi
        get() {
            return if (commonConfig.a() == null) {
                NetworkManager.getService(IntegralApi::class.java)
            } else {
                NetworkManager.getService(commonConfig.a()!!, IntegralApi::class.java)
            }
        }

    override fun a(controller: LoadController, pagerValue: Any, refresh: Boolean) {
        val location: AppLocation? = UserRepository.getInstance().getLocation()
        var lat = 0.0
        var lng = 0.0
        // The coordinates stay 0.0, 0.0 when no location is stored or its errorCode is nonzero,
        // and the request is still sent with them.
        if (location != null && location.errorCode == 0) {
            lat = location.latitude
            lng = location.longitude
        }

        api.getSubscribeList(lat, lng).applySchedulers().`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.pager.rx.a(controller, {
                it.isEmpty()
            }, pageState) {
                b {
                    // Clearing before adding replaces the contents instead of appending, so only
                    // the latest result shows; the refresh flag is not read.
                    dataList.clear()
                    dataList.addAll(it)
                }
            })
    }

    /**
     * Returns 1 as the starting pager value; method a never reads pagerValue.
     */
    override fun defaultValue(): Any {
        return 1
    }

    fun deleteCollect(activity: Activity, index: Int) {
        // The bean is captured before the request, so the same entry is removed later even if
        // positions shift meanwhile; an out-of-range index throws here.
        val subscribeBean = dataList[index]
        api.updateCollect(
            subscribeBean.shopId,
            "uncollect",
            subscribeBean.shopName,
            subscribeBean.logoImg,
            subscribeBean.platform
        )
            .applySchedulers()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.c(activity, LoadingConfig()) {
                b {
                    io.github.evnevan.base.Toaster.s("删除成功")
                    // The bean is removed by equality from a copy, and then dataList is cleared
                    // and refilled; if the bean is already gone, the list is refilled unchanged.
                    val list = dataList.toMutableList()
                    list.remove(subscribeBean)
                    dataList.clear()
                    dataList.addAll(list)
                    // Only an emptied list switches pageState to EMPTY_DATA; otherwise pageState
                    // is left as it was.
                    if (list.isEmpty()) {
                        pageState.a(PageState.EMPTY_DATA)
                    }
                }
            })
    }

}
