/*
 * Feeds the home screen. requestTagList fills the tag grid and the banners. onLoad is called by a
 * pager with an Int page number and pages the U品 shop list for mLocationBean into mUpinDataList.
 * An empty or failed first page is reported through mUpinDataEmptyLiveData. The tag and top grids
 * diff with equalsCallback, and the shop list diffs by shopId. The tracking methods trackEvent, a
 * and addActionV3 all delegate to the two reportEvent forms.
 */
package com.cyvilor.youpinapp.ui.home.model

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.TrackEvent
import com.cyvilor.youpinapp.data.api.CategoryApi
import com.cyvilor.youpinapp.data.dto.BannerListBean
import com.cyvilor.youpinapp.data.dto.HomeTagBean
import com.cyvilor.youpinapp.data.dto.HomeTopItemBean
import com.cyvilor.youpinapp.data.dto.HomeUpinListBean
import com.cyvilor.youpinapp.data.dto.HomeUpinReturnBean
import com.cyvilor.youpinapp.data.pojo.AppLocation
import com.cyvilor.youpinapp.data.remote.HomeService
import com.cyvilor.youpinapp.util.ext.mapData
import com.uber.autodispose.AutoDispose
import io.github.evnevan.pomelo.AndroidSubscriber
import io.github.evnevan.pomelo.NetworkManager
import io.github.evnevan.pomelo.collections.AsyncDiffObservableList
import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.pager.load.LoadListener

/**
 * Home feed: banners, the top grid, the tag grid and the paged U品 activity-shop list near
 * [mLocationBean]. Also sends the tracking events of the order screens.
 */
class HomeModel : AutoDisposeViewModel(), LoadListener {

    /**
     * Getters, so each service is fetched from NetworkManager on every use.
     */
    private val homeService: HomeService
        get() = NetworkManager.getInstance().getService(HomeService::class.java)

    private val categoryService: CategoryApi
        get() = NetworkManager.getInstance().getService(CategoryApi::class.java)

    val mBannerListLiveData = MutableLiveData<List<BannerListBean>>()

    /** true: the first U品 page is empty, so the home shows the category tabs instead. */
    val mUpinDataEmptyLiveData = MutableLiveData<Boolean>()

    /**
     * Top grid items count as the same only when equal.
     */
    val mHomeItemDataList = AsyncDiffObservableList(equalsCallback<HomeTopItemBean>())

    val mHomeTagDataList = AsyncDiffObservableList(equalsCallback<HomeTagBean>())

    /**
     * Shops are the same item when shopId matches and unchanged when equal, so an edited shop is
     * redrawn in place.
     */
    val mUpinDataList = AsyncDiffObservableList(object : DiffUtil.ItemCallback<HomeUpinListBean>() {
        override fun areItemsTheSame(oldItem: HomeUpinListBean, newItem: HomeUpinListBean) =
            oldItem.shopId == newItem.shopId

        override fun areContentsTheSame(oldItem: HomeUpinListBean, newItem: HomeUpinListBean) =
            oldItem == newItem
    })

    /** The location the U品 list is loaded for; set by the home screen from each fix. */
    var mLocationBean: AppLocation? = null

    private val pageSize = 10

    /**
     * Reloads the tag grid and the banners (refresh reloads both).
     */
    fun requestTagList() {
        // The tag and banner requests are separate subscriptions and run independently of each
        // other.
        homeService.getTags()
            .mapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(AndroidSubscriber<List<HomeTagBean>> {
                onSuccess = {
                    mHomeTagDataList.update(it)
                }
            })
        homeService.getBanner()
            .mapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(AndroidSubscriber<List<BannerListBean>> {
                onSuccess = {
                    mBannerListLiveData.value = it
                }
            })
    }

    override fun onLoad(controller: LoadController, pagerValue: Any, isRefresh: Boolean) {
        val location = mLocationBean
        // Without a location, nothing is requested and the empty flag is left as it was.
        if (location == null) {
            controller.i()
            return
        }
        // The pager value must be an Int, or the cast throws.
        val page = pagerValue as Int
        homeService.queryUpinShop(location.latitude.toString(), location.longitude.toString(), page, pageSize)
            .mapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(AndroidSubscriber<HomeUpinReturnBean> {
                onSuccess = {
                    val list = it.upinList ?: emptyList()
                    if (controller.isFirstPage(page)) {
                        // A first page replaces the list and sets the empty flag from it; later
                        // pages append and leave the flag alone.
                        mUpinDataList.update(list)
                        mUpinDataEmptyLiveData.value = list.isEmpty()
                    } else {
                        mUpinDataList.updateAppend(list)
                    }
                    controller.loadComplete()
                    if (list.isEmpty() || page >= it.totalPage) {
                        // Reached after loadComplete. controller.b is called on an empty page or
                        // once page reaches totalPage; with totalPage 3, page 3 triggers it even
                        // when it has rows.
                        controller.b()
                    }
                }
                // On failure, only a first page clears the list and raises the empty flag, so a
                // later page's error keeps the rows already shown.
                onError = {
                    controller.i()
                    if (controller.isFirstPage(page)) {
                        mUpinDataList.update(emptyList())
                        mUpinDataEmptyLiveData.value = true
                    }
                }
            })
    }

    /** Sends one tracking event (or a batch in [TrackEvent.eventList]). */
    fun reportEvent(event: TrackEvent) {
        // The subscriber has no handlers, so the answer and any failure go unused.
        categoryService.track(event)
            .mapData(false)
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(AndroidSubscriber<Any> { })
    }

    fun reportEvent(eventName: String, shopId: String?) {
        // A null shopId is sent as an empty string.
        reportEvent(TrackEvent(event = eventName).apply { this.shopId = shopId ?: "" })
    }

    fun trackEvent(event: TrackEvent) = reportEvent(event)

    fun trackEvent(eventName: String, shopId: String?) = reportEvent(eventName, shopId)

    fun a(event: TrackEvent) = reportEvent(event)

    fun addActionV3(eventName: String, shopId: String?) = reportEvent(eventName, shopId)

    /**
     * For items with no id of their own: equal items count as the same, so a changed item shows up
     * as a removal plus an insertion.
     */
    private fun <T> equalsCallback() = object : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem

        @android.annotation.SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    }
}
