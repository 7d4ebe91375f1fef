package com.cyvilor.youpinapp.ui.mine.membercode

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.dto.QrcodeRecordBean
import com.cyvilor.youpinapp.data.dto.QrcodeRecordBeanData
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
 * What was paid with the member code (user/qrcode_record), newest first. Each page goes on from
 * the offset (last time and id) the previous page ended at; balance is the voucher balance.
 */
class MineMemberCodeRecordModel : AutoDisposeViewModel(), LoadListener {

    private val service: UserService by findService()

    val pageState = PageStateObservable(PageState.LOADING)
    val data = ObservableArrayList<QrcodeRecordBeanData>()
    val balance = MutableLiveData<Int>()

    private var offsetTime = 0
    private var offsetId = ""

    override fun onLoad(controller: LoadController, pagerValue: Any, isRefresh: Boolean) {
        val page = pagerValue as Int
        if (controller.isFirstPage(pagerValue)) {
            offsetTime = 0
            offsetId = ""
        }
        service.qrcodeRecord(page, PAGE_SIZE, offsetTime, offsetId.toIntOrNull() ?: 0)
            .ioAsyncScheduler().mapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(LoadSubscriber<QrcodeRecordBean>(controller, { it.list.isNotEmpty() }, pageState) {
                if (controller.isFirstPage(pagerValue)) {
                    data.clear()
                }
                data.addAll(it.list)
                balance.value = it.money
                offsetTime = it.offset_time.toIntOrNull() ?: 0
                offsetId = it.offset_id
                if (it.list.size < PAGE_SIZE) controller.b()
            })
    }

    companion object {
        const val PAGE_SIZE = 15
    }
}
