/*
 * Loads member cards page by page into data for a paged list. onLoad requests the page given by
 * pagerValue with the current order_by and sort, and each result goes through LoadListSubscriber
 * into data.
 */
package com.cyvilor.youpinapp.ui.mine.vipcard

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.dto.VipCardBean
import com.cyvilor.youpinapp.data.remote.UserService
import com.cyvilor.youpinapp.util.ext.mapData
import com.uber.autodispose.AutoDispose
import io.github.evnevan.fast4android.arch.util.ioAsyncScheduler
import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.pager.load.LoadListener
import io.github.evnevan.pomelo.pager.rx.LoadListSubscriber
import io.github.evnevan.pomelo.utilities.findService

/**
 * The user's member cards, a page at a time (user/card/card_list), ordered by order_by
 * ("balance" or "creat_time") with sort 1 or 2.
 */
class MineVipcardModel : AutoDisposeViewModel(), LoadListener {

    private val service: UserService by findService()

    val data = ObservableArrayList<VipCardBean>()
    val order_by = MutableLiveData<String>().apply { value = "balance" }
    val sort = MutableLiveData<Int>().apply { value = 1 }

    override fun onLoad(controller: LoadController, pagerValue: Any, isRefresh: Boolean) {
        // pagerValue must be an Int page number; a null order_by or sort falls back to "balance"
        // and 1.
        service.cardList(pagerValue as Int, PAGE_SIZE, order_by.value ?: "balance", sort.value ?: 1)
            .ioAsyncScheduler().mapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(LoadListSubscriber(controller, data, pagerValue) { subscriber ->
                subscriber.setOnSuccess {
                    // A page shorter than PAGE_SIZE, for example 9 of 15 cards, calls
                    // controller.b().
                    if (it.size < PAGE_SIZE) controller.b()
                }
            })
    }

    companion object {
        /**
         * Used both as the requested page size and as the short-page threshold.
         */
        const val PAGE_SIZE = 15
    }
}
