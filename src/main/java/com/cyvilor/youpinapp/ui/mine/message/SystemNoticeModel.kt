/*
 * Loads system notices page by page into an observable list and sends delete, click and read-all
 * operations for them through IntegralApi. Every request gets its service from getService, runs
 * through applySchedulers and is tied to this model's lifecycle with AutoDispose. Paging starts at
 * defaultValue and onLoad adds each page to notices. The delete and click methods look up items in
 * notices by position, so the position must match the list's current contents.
 */
package com.cyvilor.youpinapp.ui.mine.message

import android.app.Activity
import androidx.databinding.ObservableArrayList
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.common.LoadingConfig
import com.cyvilor.youpinapp.data.api.IntegralApi
import com.cyvilor.youpinapp.module.retail.data.dto.SystemNoticeBean
import com.cyvilor.youpinapp.util.ext.applySchedulers
import com.uber.autodispose.AutoDispose
import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.pager.load.c
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable

class SystemNoticeModel : AutoDisposeViewModel(), c {
    private val serviceConfig = io.github.evnevan.pomelo.h.b.a()

    val pageState = PageStateObservable(PageState.LOADING)

    private val pageSize: Int = 10

    val notices = ObservableArrayList<SystemNoticeBean>()

    override fun onLoad(controller: LoadController, pagerValue: Any, isRefresh: Boolean) {
        // pagerValue is cast to Int, so the controller must pass Int pages such as 1 from
        // defaultValue; any other type throws ClassCastException. Each request asks for 10 items.
        getService().getNoticeList(page = pagerValue as Int, pageSize = pageSize)
            .applySchedulers()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(
                io.github.evnevan.pomelo.pager.rx.a(controller, { it.isEmpty() }, pageState) {
                    b { list ->
                        if (controller.a(pagerValue)) {
                            // The list is cleared only when controller.a returns true for this
                            // page; otherwise the new items go after the existing ones.
                            notices.clear()
                        }
                        notices.addAll(list)
                        controller.g()
                    }
                }
            )
    }

    /**
     * With no value from config.a(), the default service is used; otherwise that value is passed
     * to NetworkManager.
     */
    private fun getService(): IntegralApi {
        val config = serviceConfig
        return if (config.a() == null) {
            io.github.evnevan.pomelo.NetworkManager.getService(IntegralApi::class.java)
        } else {
            io.github.evnevan.pomelo.NetworkManager.getService(config.a(), IntegralApi::class.java)
        }
    }

    override fun defaultValue(): Int {
        // 页码默认从1开始
        return 1
    }

    fun deleteNoticeItem(activity: Activity, position: Int) {
        // The bean is read before the request, so the removal later targets this object; an
        // out-of-range position throws IndexOutOfBoundsException.
        val bean = notices[position]
        getService().operateNotice(4, bean.noticeId).applySchedulers()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(
                io.github.evnevan.pomelo.c(
                    activity,
                    LoadingConfig()
                ) {
                    b {
                        io.github.evnevan.base.Toaster.s("删除成功"
                        )
                        // The list is copied, then the first element equal to bean is removed and
                        // the rest is written back. For example, deleting one of 3 notices leaves
                        // 2, and deleting the only notice sets EMPTY_DATA.
                        val list = notices.toMutableList()
                        list.remove(bean)

                        notices.clear()
                        notices.addAll(list)
                        if (list.isEmpty()) {
                            pageState.a(PageState.EMPTY_DATA)
                        }
                    }
                }
            )
    }

    /**
     * Same as deleteNoticeItem.
     */
    fun deleteNotice(activity: Activity, position: Int) = deleteNoticeItem(activity, position)

    fun uploadClickResult(position: Int) {
        val bean = notices[position]
        // The response is ignored and notices stays unchanged.
        getService().operateNotice(2, bean.noticeId).applySchedulers()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(
                io.github.evnevan.pomelo.a {}
            )
    }

    fun requestReadAll(activity: Activity, successCallback: () -> Unit) {
        // No noticeId is sent and notices is left unchanged, so successCallback must handle any
        // refresh.
        getService().operateNotice(3).applySchedulers()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(
                io.github.evnevan.pomelo.c(
                    activity,
                    LoadingConfig()
                ) {
                    b {
                        successCallback()
                    }
                }
            )
    }
}
