/*
 * Runs a paged shop search through SearchApi for a pager that calls onLoad with page numbers
 * starting at 1. Each load takes the set location or, failing that, the user's current location,
 * plus the keyword and sort. It asks for 10 shops per page and hands the reply to a PagerObserver,
 * which drives pageState. On success the observer replaces or extends shopList. setKeyword,
 * setSort and setLocation only store values and start no request, so they must be called before
 * the load or refresh that should use them.
 */
package com.cyvilor.youpinapp.module.retail.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.dto.FoodFilterDataBean
import com.cyvilor.youpinapp.data.dto.RetailListBean
import com.cyvilor.youpinapp.data.dto.ShopListBean
import com.cyvilor.youpinapp.data.api.SearchApi
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.data.pojo.AppLocation
import com.cyvilor.youpinapp.ui.search.SearchDeliveryModel
import com.cyvilor.youpinapp.util.ext.toSafeObservable
import com.uber.autodispose.AutoDispose
import io.github.evnevan.pomelo.service.ServiceLocator
import io.github.evnevan.pomelo.adapter.ObservableListAdapter
import io.github.evnevan.pomelo.config.ServiceConfig
import io.github.evnevan.pomelo.config.ServiceConfigFactory
import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.pager.load.LoadListener
import io.github.evnevan.pomelo.pager.rx.PagerObserver
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable

class RetailSearchDineNowModel : AutoDisposeViewModel(), LoadListener {

    val pageState: PageStateObservable =
        PageStateObservable(
            PageState.LOADING
        )
    val shopList: ObservableListAdapter<ShopListBean> = ObservableListAdapter(
        ShopDiffCallback()
    )

    private val serviceSource: ServiceConfig =
        ServiceConfigFactory.create()
    /**
     * A getter, so ServiceLocator is asked for a SearchApi on every access; a non-null configured
     * url points it at that host, otherwise the locator's default is used.
     */
    private val service: SearchApi
        get() = if (serviceSource.url == null) {
            ServiceLocator.getInstance()
                .create(
                    SearchApi::class.java
                )
        } else {
            ServiceLocator.getInstance()
                .create(
                    serviceSource.url,
                    SearchApi::class.java
                )
        }

    /**
     * Sent as is with every request; changing it takes effect only on the next load.
     */
    private var keyword = ""

    private val sortData = MutableLiveData<SearchDeliveryModel.Sort>()
    val sort: LiveData<SearchDeliveryModel.Sort> = sortData
    fun setSort(sort: SearchDeliveryModel.Sort) {
        sortData.value = sort
    }

    private val locationData = MutableLiveData<AppLocation>()
    val location: LiveData<AppLocation> = locationData
    fun setLocation(location: AppLocation){
        locationData.value = location
    }

    private val filterData = MutableLiveData<FoodFilterDataBean>()
    val filter: LiveData<FoodFilterDataBean> = filterData

    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

    /**
     * The pager starts from this value; onLoad casts pagerValue to Int, so it must stay an Int.
     */
    override fun defaultValue(): Any {
        return 1
    }

    override fun onLoad(controller: LoadController, pagerValue: Any, isRefresh: Boolean) {
        // The set location wins over the repository's current one; with neither there is no
        // request and the page shows a load error.
        val appLocation = locationData.value ?: UserRepository.getInstance().currentLocation
        if (appLocation == null) {
            pageState.setPageState(
                PageState.LOAD_ERROR
            )
            return
        }

        // The full loading state is shown only for a first-page load that is not a refresh, so
        // pull-to-refresh and later pages keep the current list visible.
        if (controller.isFirstPage(pagerValue) && !isRefresh) {
            pageState.setPageState(PageState.LOADING)
        }

        // Page number, page size 10, keyword and sort; sort falls back to SORT_SALES when setSort
        // was never called.
        service.searchShops(
            appLocation.latitude,
            appLocation.longitude,
            pagerValue as Int,
            10,
            keyword,
            (sortData.value ?: SearchDeliveryModel.Sort.SORT_SALES).value,
            2
        ).toSafeObservable().`as`(AutoDispose.autoDisposable(this)).subscribe(
            PagerObserver<RetailListBean>(
                controller,
                // a page without shops counts as empty
                { retailListBean ->
                    retailListBean.shopList.isNullOrEmpty()
                },
                pageState, {
                    onSuccess(
                        {

                            // Page 1 replaces the list, so a refresh drops stale shops; later
                            // pages append, so page 2's 10 shops follow page 1's 10. A null
                            // shopList counts as no shops.
                            if (controller.isFirstPage(pagerValue)) {
                                shopList.setItems(it.shopList ?: emptyList())
                            } else {
                                shopList.addItems(it.shopList ?: emptyList())
                            }

                            // Called only after the list is updated, so the pager's next request
                            // sees the new items in place.
                            controller.loadComplete()
                        })
                }
            )
        )
    }

    /**
     * Both checks use equality, so a shop whose fields change is treated as a removed item plus a
     * new one rather than an in-place change.
     */
    class ShopDiffCallback : DiffUtil.ItemCallback<ShopListBean>() {

        override fun areItemsTheSame(
            oldItem: ShopListBean,
            newItem: ShopListBean
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: ShopListBean,
            newItem: ShopListBean
        ): Boolean = oldItem == newItem

    }
}
