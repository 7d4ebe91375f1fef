/*
 * Serves as the LoadListener for dine-now shops. querySearchCondition fetches the filter choices
 * and fills the sort and distance defaults. onLoad builds each request from the location LiveData
 * (or the repository's location), the keyword, the sort key, the category id and the distance key.
 * Pages replace or extend dineNowList, and b() is called on the controller once the list holds at
 * least total shops. Setting a sort, distance or category only stores it; the new value is used by
 * the next onLoad.
 */
package com.cyvilor.youpinapp.ui.search

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.dto.DineNowShopListItem
import com.cyvilor.youpinapp.data.dto.FilterKeyBean
import com.cyvilor.youpinapp.data.dto.FoodFilterDataBean
import com.cyvilor.youpinapp.data.dto.SearchDineNowResult
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.data.pojo.AppLocation
import com.cyvilor.youpinapp.data.remote.HomeService
import com.cyvilor.youpinapp.data.remote.SearchService
import com.cyvilor.youpinapp.util.CmObservableArrayList
import com.cyvilor.youpinapp.util.ext.mapData
import com.uber.autodispose.AutoDispose
import io.github.evnevan.base.Toaster
import io.github.evnevan.pomelo.AndroidSubscriber
import io.github.evnevan.pomelo.NetworkManager
import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.pager.load.LoadListener
import io.github.evnevan.pomelo.pager.rx.PagerObserver
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable

/**
 * Dine-now (即点即到) shops: near [location] (or the last known location), matching [keyword],
 * within the chosen [distance], of [categoryId], sorted by the chosen [sort].
 */
class SearchDineNowModel : AutoDisposeViewModel(), LoadListener {

    /**
     * Looked up on every access, as is homeService below.
     */
    private val service: SearchService
        get() = NetworkManager.getInstance().getService(SearchService::class.java)

    private val homeService: HomeService
        get() = NetworkManager.getInstance().getService(HomeService::class.java)

    val pageState = PageStateObservable(PageState.LOADING)

    var keyword: String = ""

    val dineNowList = CmObservableArrayList<DineNowShopListItem>()

    /**
     * Null until setLocation is called; onLoad then falls back to the repository's current
     * location.
     */
    private val _location = MutableLiveData<AppLocation>()
    val location: LiveData<AppLocation>
        get() = _location

    /**
     * The whole filter reply, set only after the defaults so that observers already see a
     * selection.
     */
    private val _searchCondition = MutableLiveData<FoodFilterDataBean>()
    val searchCondition: LiveData<FoodFilterDataBean>
        get() = _searchCondition

    private val _sort = MutableLiveData<FilterKeyBean>()
    val sort: LiveData<FilterKeyBean>
        get() = _sort

    private val _distance = MutableLiveData<FilterKeyBean>()
    val distance: LiveData<FilterKeyBean>
        get() = _distance

    /**
     * Public MutableLiveData that callers write directly; when it is null, cId is sent as "".
     */
    val categoryId = MutableLiveData<String>()

    /**
     * Fixed page size sent with every request.
     */
    private val pageSize = 10

    fun setLocation(location: AppLocation) {
        _location.value = location
    }

    fun setSort(bean: FilterKeyBean) {
        _sort.value = bean
    }

    fun setDistance(bean: FilterKeyBean) {
        _distance.value = bean
    }

    /**
     * Loads the sort and distance choices; the first of each becomes the selection unless one is
     * already chosen (distance: the "all" entry, key 0, when there is one).
     */
    fun querySearchCondition(activity: Activity) {
        // The activity is used only to check isFinishing in the error path.
        homeService.queryFoodFilterKey()
            .mapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(AndroidSubscriber<FoodFilterDataBean> {
                onSuccess = { condition ->
                    if (_sort.value == null) {
                        // An existing sort choice survives reloading the choices; a null or empty
                        // recommendList leaves the sort unset, so order is sent as "".
                        condition.recommendList?.firstOrNull()?.let { _sort.value = it }
                    }
                    if (_distance.value == null) {
                        val nearby = condition.nearbyList
                        (nearby?.firstOrNull { it.filterKey == 0 } ?: nearby?.firstOrNull())?.let {
                            _distance.value = it
                        }
                    }
                    _searchCondition.value = condition
                }
                onError = {
                    if (!activity.isFinishing) {
                        pageState.setPageState(PageState.LOAD_ERROR)
                        // Uses 加载失败 when the error has no message; both the state and the toast
                        // are skipped once the activity is finishing.
                        Toaster.s(it.message ?: "加载失败")
                    }
                }
            })
    }

    override fun onLoad(controller: LoadController, pagerValue: Any, isRefresh: Boolean) {
        // A location set through setLocation takes priority over the repository's location.
        val here = _location.value ?: UserRepository.getInstance().getCurrentLocation()
        if (here == null) {
            pageState.setPageState(PageState.LOAD_ERROR)
            // i() is called on the controller before returning without a request.
            controller.i()
            return
        }
        val page = pagerValue as Int
        // dis sends only positive keys, so key 0 and no distance both send "", while 3000 sends
        // "3000"; order is the sort's filterKey as text.
        service.queryDineNowList(
            here.latitude, here.longitude, page, pageSize, keyword,
            order = _sort.value?.filterKey?.toString() ?: "",
            cId = categoryId.value ?: "",
            dis = _distance.value?.filterKey?.takeIf { it > 0 }?.toString() ?: ""
        )
            .mapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(PagerObserver<SearchDineNowResult>(controller, { it.shopList.isNullOrEmpty() }, pageState) {
                // PagerObserver counts a result as empty when shopList is null or empty.
                onSuccess {
                    val list = it.shopList ?: emptyList()
                    if (controller.isFirstPage(page)) {
                        // On the first page setItems drops the old shops, so a new keyword or
                        // filter starts from a clean list.
                        dineNowList.setItems(list)
                    } else {
                        dineNowList.addAll(list)
                    }
                    // This compares the accumulated size, not the page number: with total 25,
                    // pages of 10, 10 and 5 bring the size to 25, and 25 >= 25 calls b(). A total
                    // of 0 calls it on the first page.
                    if (dineNowList.size >= it.total) {
                        controller.b()
                    }
                }
            })
    }
}
