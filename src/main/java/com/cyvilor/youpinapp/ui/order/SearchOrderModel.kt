package com.cyvilor.youpinapp.ui.order

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.BaseResponse
import com.cyvilor.youpinapp.data.api.ApiService
import com.cyvilor.youpinapp.data.dto.KeywordNormalBean
import com.cyvilor.youpinapp.data.dto.Order
import com.cyvilor.youpinapp.data.dto.OrderInfo
import com.cyvilor.youpinapp.data.remote.OrderService
import com.cyvilor.youpinapp.network.api.retail.service.EvaluationApi
import com.cyvilor.youpinapp.util.ext.mapData
import com.cyvilor.youpinapp.util.ext.unwrapData
import com.uber.autodispose.AutoDispose
import io.github.evnevan.fast4android.arch.util.applySchedulers
import io.github.evnevan.pomelo.ResponseHolder
import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.pager.load.c
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable
import io.github.evnevan.pomelo.utilities.findService

/**
 * Searches my orders by a keyword (shop name, goods name or order number) for SearchOrderActivity,
 * page by page, and keeps the keywords searched on this screen (newest first).
 */
class SearchOrderModel : AutoDisposeViewModel(), c {

    /** The keyword; `a(v)` sets it at once, so a load started right after reads the new one. */
    class Keyword : ObservableField<String>("") {
        fun a(value: String) = set(value)
    }

    private val service: OrderService by findService()
    private val apiService: ApiService by findService()
    private val evaluationApi: EvaluationApi by findService()

    val pageState = PageStateObservable(PageState.ORIGIN)

    val searchKeyword = Keyword()

    val orderList = ObservableArrayList<Order>()

    val historyList = ObservableArrayList<KeywordNormalBean>()

    override fun a(controller: LoadController, pagerValue: Any, refresh: Boolean) {
        val keyword = searchKeyword.get().orEmpty().trim()
        // No keyword: nothing is asked and the list stays empty.
        if (keyword.isEmpty()) {
            orderList.clear()
            pageState.set(PageState.ORIGIN)
            controller.b()
            return
        }
        if (controller.isFirstPage(pagerValue)) {
            historyList.removeAll { it.keyword == keyword }
            historyList.add(0, KeywordNormalBean(keyword = keyword))
        }
        service.searchOrderList(keyword, PAGE_SIZE, pagerValue as Int)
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

    /** 再来一单 of a restaurant order: the callback runs once the server took it. */
    fun orderAgain(orderId: String, callback: () -> Unit) {
        apiService.againOrder(orderId)
            .unwrapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.a<Any> {
                b { callback() }
            })
    }

    /** 再来一单 of a retail order: the callback gets the server's code and message (41015: nothing goes back). */
    fun retailOrderAgain(uid: String, shopSubId: String, orderId: String, callback: (Int, String?) -> Unit) {
        evaluationApi
            .retailAgainOrder(uid, shopSubId, orderId)
            .applySchedulers()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(ResponseHolder<BaseResponse<Any>> {
                onSuccess { res -> callback(res.code, res.msg) }
            })
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
