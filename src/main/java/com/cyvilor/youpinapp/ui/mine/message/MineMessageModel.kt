package com.cyvilor.youpinapp.ui.mine.message

import androidx.databinding.ObservableArrayList
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.dto.MineMessageBean
import com.cyvilor.youpinapp.data.dto.MineMessageRecord
import com.cyvilor.youpinapp.data.remote.UserService
import com.cyvilor.youpinapp.util.ext.mapData
import com.uber.autodispose.AutoDispose
import io.github.evnevan.fast4android.arch.util.ioAsyncScheduler
import io.github.evnevan.pomelo.AndroidSubscriber
import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.pager.load.LoadListener
import io.github.evnevan.pomelo.pager.rx.LoadSubscriber
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable
import io.github.evnevan.pomelo.utilities.findService

/**
 * The user's chats with shops (user/immsg_list, a page at a time), deleting one chat
 * (user/del_msgchat) and marking every chat read (user/msg_doneread).
 */
class MineMessageModel : AutoDisposeViewModel(), LoadListener {

    private val service: UserService by findService()

    val pageState = PageStateObservable(PageState.LOADING)
    val couponList = ObservableArrayList<MineMessageRecord>()

    override fun onLoad(controller: LoadController, pagerValue: Any, isRefresh: Boolean) {
        val page = pagerValue as Int
        service.immsgList(page, PAGE_SIZE).ioAsyncScheduler().mapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(LoadSubscriber<MineMessageBean>(controller, { it.records.isNotEmpty() }, pageState) {
                if (controller.isFirstPage(pagerValue)) {
                    couponList.clear()
                }
                couponList.addAll(it.records)
                if (it.current >= it.pages) {
                    controller.b()
                }
            })
    }

    fun delMsgchat(id: String, block: AndroidSubscriber<Boolean>.() -> Unit) {
        service.delMsgchat(id).ioAsyncScheduler().mapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(AndroidSubscriber(block))
    }

    /** An empty msg_id marks every chat of the channel read. */
    fun msgDoneread(block: AndroidSubscriber<Boolean>.() -> Unit) {
        service.msgDoneread("").ioAsyncScheduler().mapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(AndroidSubscriber(block))
    }

    companion object {
        const val PAGE_SIZE = 15
    }
}
