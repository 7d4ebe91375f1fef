/*
 * Loads integral orders page by page through IntegralApi into orders, and passes pageState to the
 * subscriber built around the load controller. Each call of a sends lastId, the pager value as an
 * Int, the lastTime cursor and pageSize. The result block then refreshes or extends orders, hands
 * data.page back to the controller and keeps data.lastTime. Because lastTime survives between
 * calls, each request carries the cursor from the previous response.
 */
package com.cyvilor.youpinapp.ui.home.model

import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.api.IntegralApi
import com.cyvilor.youpinapp.data.dto.IntegralOrderListBean
import com.cyvilor.youpinapp.util.CmObservableArrayList
import com.cyvilor.youpinapp.util.ext.withLoading
import com.uber.autodispose.AutoDispose
import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable

class IntegralOrderListModel : AutoDisposeViewModel(), io.github.evnevan.pomelo.pager.load.c {

    var lastId = "0"
    private var lastTime = 0L // cursor taken from the last loaded page, reset on the first page

    private val provider = io.github.evnevan.pomelo.h.b.a()

    // looks the service up under the provider's name when one is set
    private val api
        get() = provider.a()?.let {
            io.github.evnevan.pomelo.NetworkManager.getService(
                it,
                IntegralApi::class.java
            )
        } ?: io.github.evnevan.pomelo.NetworkManager.getService(IntegralApi::class.java)

    val pageState = PageStateObservable(PageState.LOADING)
    val pageSize: Int = 10
    val orders = CmObservableArrayList<IntegralOrderListBean>()

    /**
     * Every pagerValue reaching a is cast to Int, so a pager value of another type makes that call
     * throw ClassCastException.
     */
    override fun defaultValue(): Any = 0

    override fun a(controller: LoadController, pagerValue: Any, refresh: Boolean) {
        // This check and the one in the result block use the same condition, so a cursor reset
        // always goes with replacing orders rather than appending.
        if (controller.a(pagerValue)) {
            lastTime = 0
        }

        api.getIntegralOrders(lastId, pagerValue as Int, lastTime, pageSize)
            .withLoading()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(
                io.github.evnevan.pomelo.pager.rx.a(
                    controller,
                    { list -> list?.list.isNullOrEmpty() },
                    pageState,
                    {
                        b { data ->
                            if (controller.a(pagerValue)) {
                                orders.replace(data.list)
                            } else {
                                orders.addAll(data.list)
                            }
                            controller.b(data.page)

                            // This is set only after orders is updated, and the next call of a
                            // sends it unless the controller check resets it to 0.
                            lastTime = data.lastTime
                        }
                    }
                )
            )
    }
}
