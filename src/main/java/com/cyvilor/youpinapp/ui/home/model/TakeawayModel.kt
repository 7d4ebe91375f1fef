/*
 * Pages the takeaway shop list in the same way FoodModel pages food. onLoad requests a page for
 * the current location with mSortType and an optional tag. The first page replaces
 * mTakeawayDataList and later pages are appended. mRefreshFinishLivedata is set true on every
 * outcome. A missing location shows the load error state and makes no request.
 */
package com.cyvilor.youpinapp.ui.home.model

import androidx.lifecycle.MutableLiveData
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.dto.HomeTakeawayReturnBean
import com.cyvilor.youpinapp.data.dto.TakeawayOrderBean
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.data.remote.HomeService
import com.cyvilor.youpinapp.util.CmObservableArrayList
import com.cyvilor.youpinapp.util.ext.mapData
import com.uber.autodispose.AutoDispose
import io.github.evnevan.pomelo.NetworkManager
import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.pager.load.LoadListener
import io.github.evnevan.pomelo.pager.rx.PagerObserver
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable

/**
 * 外卖 shop list near the current location, sorted by [mSortType] (1 distance, 2 delivery price,
 * 4 sales, 5 smart) and, for a home tag, kept to the shops of [mTagId].
 */
class TakeawayModel : AutoDisposeViewModel(), LoadListener {

    /**
     * A getter, so the service is fetched from NetworkManager on each use.
     */
    private val service: HomeService
        get() = NetworkManager.getInstance().getService(HomeService::class.java)

    val mPageState = PageStateObservable(PageState.LOADING)

    /** true once a load has finished (either way), so the host can stop its refresh spinner. */
    val mRefreshFinishLivedata = MutableLiveData<Boolean>()

    val mTakeawayDataList = CmObservableArrayList<TakeawayOrderBean>()

    /**
     * Sent unchanged with every page; a change takes effect on the next load.
     */
    var mSortType = 5

    /**
     * Set by the host for a home tag; null or empty sends no tag.
     */
    var mTagId: String? = null

    private val pageSize = 10

    override fun onLoad(controller: LoadController, pagerValue: Any, isRefresh: Boolean) {
        val location = UserRepository.getInstance().getCurrentLocation()
        // Without a location, no request is made: error state, controller.i, and the spinner is
        // ended.
        if (location == null) {
            mPageState.setPageState(PageState.LOAD_ERROR)
            controller.i()
            mRefreshFinishLivedata.value = true
            return
        }
        // The pager value must be an Int page number, or the cast throws.
        val page = pagerValue as Int
        service.queryHomeTakeaway(
            location.latitude.toString(), location.longitude.toString(), mSortType, page, pageSize,
            tag = mTagId?.takeIf { it.isNotEmpty() }
        )
            .mapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(PagerObserver<HomeTakeawayReturnBean>(controller, { it.shopList.isNullOrEmpty() }, mPageState) {
                onSuccess {
                    val list = it.shopList ?: emptyList()
                    // The controller decides replace or append, so a refresh drops the old rows.
                    if (controller.isFirstPage(page)) {
                        mTakeawayDataList.setItems(list)
                    } else {
                        mTakeawayDataList.addAll(list)
                    }
                    // Example: total 12 with page size 10; the second page of 2 brings the size to
                    // 12 and controller.b is called.
                    if (mTakeawayDataList.size >= it.total) {
                        controller.b()
                    }
                    mRefreshFinishLivedata.value = true
                }
                onError {
                    // An error still ends the refresh spinner.
                    mRefreshFinishLivedata.value = true
                }
            })
    }
}
