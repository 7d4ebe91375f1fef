/*
 * Serves as the list's LoadListener. Each onLoad reads the current location, keyword and chosen
 * sort, requests one page and writes it into takeWayList. The first page replaces the list and
 * later pages are appended; once the page number reaches totalPage, b() is called on the
 * controller. A missing location sets LOAD_ERROR and returns without making a request.
 */
package com.cyvilor.youpinapp.ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.dto.DeliveryListItem
import com.cyvilor.youpinapp.data.dto.SearchDeliveryResult
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.data.remote.SearchService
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
 * Delivery (外卖) shops matching [keyword] near the current location, sorted by the chosen [Sort].
 */
class SearchDeliveryModel : AutoDisposeViewModel(), LoadListener {

    /**
     * Looked up from NetworkManager on every access instead of being cached.
     */
    private val service: SearchService
        get() = NetworkManager.getInstance().getService(SearchService::class.java)

    val pageState = PageStateObservable(PageState.LOADING)

    /**
     * Read at each load, so set it before the load that should use it.
     */
    var keyword: String = ""

    val takeWayList = CmObservableArrayList<DeliveryListItem>()

    /**
     * Null until setSort is called; loads then use SORT_RECOMMEND.
     */
    private val _takeWayCondition = MutableLiveData<Sort>()
    val takeWayCondition: LiveData<Sort>
        get() = _takeWayCondition

    /**
     * Fixed page size sent with every request.
     */
    private val pageSize = 10

    fun setSort(sort: Sort) {
        _takeWayCondition.value = sort
    }

    override fun onLoad(controller: LoadController, pagerValue: Any, isRefresh: Boolean) {
        val location = UserRepository.getInstance().getCurrentLocation()
        if (location == null) {
            pageState.setPageState(PageState.LOAD_ERROR)
            // i() is called on the controller before returning without a request.
            controller.i()
            return
        }
        // The pager value is cast to Int; any other type throws ClassCastException.
        val page = pagerValue as Int
        val sort = _takeWayCondition.value ?: Sort.SORT_RECOMMEND
        // The sort is sent as its server number, e.g. SORT_DISTANCE sends 3.
        service.queryTakeWayList(location.latitude, location.longitude, page, pageSize, keyword, sort.value)
            .mapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(PagerObserver<SearchDeliveryResult>(controller, { it.list.isNullOrEmpty() }, pageState) {
                // The lambda given to PagerObserver counts a result as empty when its list is null
                // or empty.
                onSuccess {
                    val list = it.list ?: emptyList()
                    // isFirstPage decides between replacing the list with setItems and appending
                    // with addAll.
                    if (controller.isFirstPage(page)) {
                        takeWayList.setItems(list)
                    } else {
                        takeWayList.addAll(list)
                    }
                    // With totalPage 3, loading page 3 gives 3 >= 3 and b() is called; a totalPage
                    // of 0 calls it on the first page.
                    if (page >= it.totalPage) {
                        controller.b()
                    }
                }
            })
    }

    /** The sorts of the delivery results, as the server's sort values. */
    enum class Sort(val value: Int) {
        SORT_RECOMMEND(1),
        SORT_SALES(2),
        SORT_DISTANCE(3),
        SORT_START_DELIVERY_PRICE(4)
    }
}
