/*
 * Loads the user's browse history page by page for a paged list. The pager calls onLoad with a
 * page number, and the request runs on the IO scheduler, tied to this model's lifetime.
 * LoadSubscriber fills couponList and updates pageState. The first page replaces the list and
 * later pages append to it. After each page the list size is checked against the server's reported
 * total.
 */
package com.cyvilor.youpinapp.ui.mine.record

import androidx.databinding.ObservableArrayList
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.dto.History
import com.cyvilor.youpinapp.data.dto.MineRecordBean
import com.cyvilor.youpinapp.data.remote.UserService
import com.cyvilor.youpinapp.util.ext.mapData
import com.uber.autodispose.AutoDispose
import io.github.evnevan.fast4android.arch.util.ioAsyncScheduler
import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.pager.load.LoadListener
import io.github.evnevan.pomelo.pager.rx.LoadSubscriber
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable
import io.github.evnevan.pomelo.utilities.findService

/**
 * The shops the user has looked at, newest first, a page at a time (user/browse_history).
 */
class MineBrowseRecordModel : AutoDisposeViewModel(), LoadListener {

    private val service: UserService by findService()

    val pageState = PageStateObservable(PageState.LOADING)
    val couponList = ObservableArrayList<History>()

    override fun onLoad(controller: LoadController, pagerValue: Any, isRefresh: Boolean) {
        // The pager value must be an Int page number; any other type throws ClassCastException
        // here.
        val page = pagerValue as Int
        service.browseHistory(page, PAGE_SIZE).ioAsyncScheduler().mapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(LoadSubscriber<MineRecordBean>(controller, { it.history_list.isNotEmpty() }, pageState) {
                if (controller.isFirstPage(pagerValue)) {
                    couponList.clear()
                }
                couponList.addAll(it.history_list)
                // total holds one entry: the number of records of all pages.
                if (couponList.size >= (it.total.firstOrNull()?.total ?: 0)) {
                    controller.b()
                }
            })
    }

    companion object {
        /**
         * Rows asked for per request; the page number itself comes from the pager.
         */
        const val PAGE_SIZE = 15
    }
}
