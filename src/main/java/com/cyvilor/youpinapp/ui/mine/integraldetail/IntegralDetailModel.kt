/*
 * Loads a paged list of integral records, topped by a summary header built from the user's info,
 * and exposes the result as the observable fields items, scrollPosition and pageState. The loader
 * entry a branches on controller.a(pagerValue). One path zips getUserInfo with a first
 * getIntegralRecords call and replaces items wholesale. The other appends the next page, using
 * pagerValue as the cursor together with the nextTime kept from the previous page. Both
 * subscriptions are bound through AutoDispose to this view model.
 */
package com.cyvilor.youpinapp.ui.mine.integraldetail

import androidx.lifecycle.u
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.api.IntegralApi
import com.cyvilor.youpinapp.data.dto.IntegralNormalBean
import com.cyvilor.youpinapp.data.dto.IntegralTitleBean
import com.cyvilor.youpinapp.data.dto.IntegralTopBean
import com.cyvilor.youpinapp.data.dto.UserInfo
import com.cyvilor.youpinapp.util.CmObservableArrayList
import com.cyvilor.youpinapp.util.ext.showLoading
import com.uber.autodispose.AutoDispose
import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class IntegralDetailModel : AutoDisposeViewModel(), io.github.evnevan.pomelo.pager.load.c {

    /**
     * Read by the api getter: a non-null a() result is passed to getService ahead of the interface
     * class.
     */
    private val qualifier = io.github.evnevan.pomelo.h.b.a()

    val pageSize = 10
    /**
     * Time cursor sent with each next-page request. It is null until a page loads, then holds the
     * last record's nextTime, or "" when there is no last record or it has none.
     */
    private var nextTime: String? = null
    // The service is looked up again on every access
    private val api: IntegralApi
        get() = if (qualifier.a() == null) {
            io.github.evnevan.pomelo.NetworkManager.getService(IntegralApi::class.java)
        } else {
            io.github.evnevan.pomelo.NetworkManager.getService(qualifier.a(), IntegralApi::class.java)
        }
    /**
     * The first-page path replaces its contents through setNewData, and the next-page path appends
     * to it with addAll.
     */
    val items = CmObservableArrayList<Any>()
    val scrollPosition = u<Int>(-1)
    val pageState = PageStateObservable(PageState.LOADING)

    override fun defaultValue(): Any {
        return "default"
    }

    override fun a(controller: LoadController, pagerValue: Any, refresh: Boolean) {
        when {
            // next page of records
            !controller.a(pagerValue) -> {
                // The cast throws ClassCastException unless the pager value on this path is a
                // String, which is then sent as the record cursor.
                pagerValue as String
                this.api.getIntegralRecords(pagerValue, nextTime, pageSize)
                    .showLoading()
                    .`as`(AutoDispose.autoDisposable(this))
                    .subscribe(io.github.evnevan.pomelo.pager.rx.a<List<IntegralNormalBean>>(controller, { it.isEmpty() }, pageState) {
                        b {
                            val lastItem = it.lastOrNull()
                            controller.b(lastItem?.nextId ?: "")
                            nextTime = lastItem?.nextTime ?: ""
                            // Taken before addAll, so it indexes the old last item; for example,
                            // 12 items give 11, and an empty list gives -1.
                            val count = items.size - 1

                            items.addAll(it)

                            scrollPosition.b(count)
                        }
                    })
            }
            // first page: user summary plus the first records
            else -> {
                // zip emits only after both requests succeed and fails if either fails, so the
                // header and the records are never built from one response alone.
                val viewModelLoad = Single.zip(this.api.getUserInfo().showLoading(),
                    this.api.getIntegralRecords(null, null, pageSize).showLoading(),
                    BiFunction<UserInfo, List<IntegralNormalBean>, Boolean> { userInfo, list ->
                        val itemsList = mutableListOf<Any>()
                        itemsList.add(
                            IntegralTopBean(
                                userInfo.jifen_balance,
                                userInfo.jifen_total,
                                userInfo.unentryIntegral
                            )
                        )
                        // When records come back, a title row sits between the header and the
                        // records, and the cursor and nextTime come from the last record;
                        // otherwise items holds only the header.
                        if (list.isNotEmpty()) {
                            controller.h()
                            itemsList.add(
                                IntegralTitleBean("积分记录")
                            )
                            itemsList.addAll(list)
                            val lastItem = list.lastOrNull()
                            controller.b(lastItem?.nextId ?: "")
                            nextTime = lastItem?.nextTime ?: ""
                        } else {
                            controller.b(true)
                            controller.d()
                            controller.c()
                            controller.b()
                        }
                        // The Boolean from setNewData is the value the zipped Single emits.
                        return@BiFunction items.setNewData(itemsList)
                    })
                io.github.evnevan.fast4android.arch.util.d.a(viewModelLoad)
                    .`as`(AutoDispose.autoDisposable(this))
                    .subscribe(io.github.evnevan.pomelo.a<Boolean> {
                        b {
                            pageState.a(PageState.ORIGIN)
                        }
                        a {
                            controller.i()
                            pageState.a(PageState.LOAD_ERROR)
                        }
                    })
            }
        }
    }

    companion object
}
