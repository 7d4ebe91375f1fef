package com.cyvilor.youpinapp.ui.order

import androidx.databinding.ObservableArrayList
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.dto.Order
import com.cyvilor.youpinapp.data.dto.OrderInfo
import com.cyvilor.youpinapp.data.remote.OrderService
import com.cyvilor.youpinapp.util.ext.mapData
import com.cyvilor.youpinapp.util.isLogin
import com.uber.autodispose.AutoDispose
import io.github.evnevan.pomelo.AndroidSubscriber
import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.pager.load.c
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable
import io.github.evnevan.pomelo.utilities.findService

/**
 * Pages the orders of one type (0 all, 1 unpaid, 3 refund and after-sale) for OrderBillFragment.
 */
class OrderBillModel : AutoDisposeViewModel(), c {

    private val service: OrderService by findService()

    val pageState = PageStateObservable(PageState.LOADING)

    val orderList = ObservableArrayList<Order>()

    var orderType = 0

    /** The list's paging state, kept from the last load so queryOrder() can restart it. */
    private var controller: LoadController? = null

    override fun a(controller: LoadController, pagerValue: Any, refresh: Boolean) {
        this.controller = controller
        // Without a sign-in the list is empty: the call would only send the user to sign in.
        if (!isLogin()) {
            orderList.clear()
            pageState.set(PageState.EMPTY_DATA)
            controller.b()
            return
        }
        service.queryOrderList(orderType, PAGE_SIZE, pagerValue as Int)
            .mapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.pager.rx.a<OrderInfo>(controller, {
                it.list.isNullOrEmpty()
            }, pageState) {
                b {
                    if (controller.isFirstPage(pagerValue)) orderList.clear()
                    it.list?.let { list -> orderList.addAll(list) }
                }
            })
    }

    override fun defaultValue(): Any = 1

    /** Reloads the first page in place (on resume / when the tab is shown again). */
    fun queryOrder() {
        service.queryOrderList(orderType, PAGE_SIZE, 1)
            .mapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(AndroidSubscriber<OrderInfo> {
                onSuccess = {
                    val list = it.list.orEmpty()
                    orderList.clear()
                    orderList.addAll(list)
                    pageState.set(if (list.isEmpty()) PageState.EMPTY_DATA else PageState.ORIGIN)
                    controller?.setPagerValue(2)
                    controller?.b(list.size < PAGE_SIZE)
                }
            })
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
