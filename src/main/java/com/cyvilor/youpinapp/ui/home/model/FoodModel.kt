/*
 * Pages the dine-in shop list for the current location. A pager calls onLoad with an Int page
 * number, and the request sends the stored sort and distance keys. The first page replaces
 * mShopDataList and later pages are appended. mRefreshFinishLivedata is set true after every
 * outcome, a missing location included. mPageState goes to PagerObserver along with a test for an
 * empty shop list. queryFoodFilterKey separately fetches the offered filter keys into
 * mFoodFilterDataBean.
 */
package com.cyvilor.youpinapp.ui.home.model

import androidx.lifecycle.MutableLiveData
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.dto.FoodFilterDataBean
import com.cyvilor.youpinapp.data.dto.HomeFoodReturnBean
import com.cyvilor.youpinapp.data.dto.ShopListItem
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.data.remote.HomeService
import com.cyvilor.youpinapp.util.CmObservableArrayList
import com.cyvilor.youpinapp.util.ext.mapData
import com.uber.autodispose.AutoDispose
import io.github.evnevan.pomelo.AndroidSubscriber
import io.github.evnevan.pomelo.NetworkManager
import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.pager.load.LoadListener
import io.github.evnevan.pomelo.pager.rx.PagerObserver
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable

/**
 * 美食 (dine-in) shop list near the current location, within [mDistanceKey] metres (null or 0:
 * any distance) and sorted by [mSortKey]; [mFoodFilterDataBean] holds the filter keys offered.
 */
class FoodModel : AutoDisposeViewModel(), LoadListener {

    /**
     * A getter, so the service is fetched from NetworkManager each time it is used.
     */
    private val service: HomeService
        get() = NetworkManager.getInstance().getService(HomeService::class.java)

    val mPageState = PageStateObservable(PageState.LOADING)

    val mRefreshFinishLivedata = MutableLiveData<Boolean>()

    val mShopDataList = CmObservableArrayList<ShopListItem>()

    var mFoodFilterDataBean: FoodFilterDataBean? = null

    var mDistanceKey: Int? = null

    /**
     * Sent unchanged with every page request; a change takes effect on the next load.
     */
    var mSortKey: Int = 1

    /**
     * Page size sent with every request.
     */
    private val pageSize = 10

    fun queryFoodFilterKey() {
        service.queryFoodFilterKey()
            .mapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(AndroidSubscriber<FoodFilterDataBean> {
                // Stores the answer only on success; on failure the earlier value stays.
                onSuccess = {
                    mFoodFilterDataBean = it
                }
            })
    }

    override fun onLoad(controller: LoadController, pagerValue: Any, isRefresh: Boolean) {
        val location = UserRepository.getInstance().getCurrentLocation()
        // Without a location, no request is made: the page shows the load error state and the
        // refresh is ended.
        if (location == null) {
            mPageState.setPageState(PageState.LOAD_ERROR)
            controller.i()
            mRefreshFinishLivedata.value = true
            return
        }
        // The pager value must be an Int page number, or the cast throws.
        val page = pagerValue as Int
        service.queryHomeFood(
            location.latitude.toString(), location.longitude.toString(), mSortKey, page, pageSize,
            dis = mDistanceKey?.takeIf { it > 0 }
        )
            .mapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(PagerObserver<HomeFoodReturnBean>(controller, { it.shopList.isNullOrEmpty() }, mPageState) {
                onSuccess {
                    val list = it.shopList ?: emptyList()
                    // Replace or append is chosen by the controller, so a refresh drops the old
                    // rows.
                    if (controller.isFirstPage(page)) {
                        mShopDataList.setItems(list)
                    } else {
                        mShopDataList.addAll(list)
                    }
                    // Once the list holds at least total shops, controller.b is called. Example:
                    // total 25 with pages of 10 reaches 25 on the third page.
                    if (mShopDataList.size >= it.total) {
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
