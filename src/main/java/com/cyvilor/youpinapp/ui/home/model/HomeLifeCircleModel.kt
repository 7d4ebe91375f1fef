/*
 * Backs a home page listing life-circle shops. It loads them in pages filtered by the user's
 * location and an optional keyword, fetches single goods by activity id, loads recommended shops,
 * and collects or uncollects shops. Every request goes through apiService, then free(), then
 * AutoDispose bound to this model. Paged loading implements c through defaultValue and a. keyword
 * is read both when a page is requested and when its response arrives, and pageState is shared by
 * the page load and the recommendation request. Results land in the u fields and listItems, which
 * the block of aliases exposes to the page.
 */
package com.cyvilor.youpinapp.ui.home.model

import android.app.Activity
import androidx.databinding.ObservableField
import androidx.lifecycle.u
import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.common.LoadingConfig
import com.cyvilor.youpinapp.common.observer.LoadObserver
import com.cyvilor.youpinapp.data.api.IntegralApi
import com.cyvilor.youpinapp.data.dto.LifeCircleEmptyHeaderBean
import com.cyvilor.youpinapp.data.dto.LifeCircleGoodBean
import com.cyvilor.youpinapp.data.dto.LifeCircleShopFooterBean
import com.cyvilor.youpinapp.data.dto.LifeCircleShopHeaderBean
import com.cyvilor.youpinapp.data.dto.RecommendLifeCircleShopBean
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.util.AppLog
import com.cyvilor.youpinapp.util.ext.free
import com.uber.autodispose.AutoDispose
import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.pager.load.c
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable

class HomeLifeCircleModel : AutoDisposeViewModel(), c {

    private val serviceKey = io.github.evnevan.pomelo.h.b.a()
    /**
     * A getter, so it runs on each access: it calls getService without a key when serviceKey.a()
     * is null and with that value otherwise.
     */
    private val apiService: IntegralApi
        get() = if (serviceKey.a() == null) {
            io.github.evnevan.pomelo.NetworkManager.getService(IntegralApi::class.java)
        } else {
            io.github.evnevan.pomelo.NetworkManager.getService(serviceKey.a(), IntegralApi::class.java)
        }

    val pageState = PageStateObservable(PageState.LOADING)

    /**
     * Sent as the page size with every shop list request.
     */
    val pageSize = 10

    val loadMoreShops = u<List<LifeCircleShopHeaderBean>>()

    val shopHeaders = u<List<LifeCircleShopHeaderBean>>()

    /**
     * Starts false and is set to true only by applySearchKeyword when no keyword is set; the page
     * reads it as needActivityAction.
     */
    val endReached = u(false)

    val recommendShops = u<List<RecommendLifeCircleShopBean>>()

    val emptyMessage = u<String>()

    val keyword = u("")

    /**
     * Starts false and is set to true once a loaded page number reaches the response's total; the
     * page reads it as loadEndEvent.
     */
    val refreshing = u(false)

    val footerText = ObservableField<String>("已经到底啦，去加入更多圈子吧~")

    override fun defaultValue(): Any {
        // This Int is what a casts pagerValue to, so any other type would fail there with
        // ClassCastException.
        return 1
    }

    override fun a(controller: LoadController, pagerValue: Any, refresh: Boolean) {
        val userLocation = UserRepository.instance.location

        // Coordinates are used only when the location exists and errorCode is 0; a null location
        // or any other code sends "0" for both.
        val latitude = if (userLocation?.errorCode == 0) userLocation.latitude.toString() else "0"
        val lontitude = if (userLocation?.errorCode == 0) userLocation.longitude.toString() else "0"

        val keywordValue = keyword.a()
        // An empty keyword is sent as null, not as an empty string.
        val currentKeyword = keywordValue.let { if (it.isNullOrEmpty()) null else it }

        apiService.getLifeCircleShopList(
            latitude,
            lontitude,
            pagerValue as Int,
            pageSize,
            currentKeyword
        )
            .free()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(
                LoadObserver(
                    controller,
                    { it.shopList.isNullOrEmpty() },
                    pageState
                ) {
                    // keywordValue was captured when the request was made, so a response is
                    // compared against the keyword of its own request.
                    b { it.run {
                        // drop responses for a keyword that has changed since the request
                        if (keyword.a() == keywordValue) {
                            if (controller.a(pagerValue)) {
                                // This is true when shopList is null or empty.
                                if ((shopList ?: emptyList()).isNullOrEmpty()) {
                                    applySearchKeyword()
                                } else {
                                    loadMoreShops.b(shopList ?: emptyList())
                                    // For example, with total 3, page 3 sets refreshing to true,
                                    // while page 2 leaves it unchanged.
                                    if (pagerValue >= this.total) {
                                        refreshing.b(true)
                                    }
                                }
                            } else {
                                shopHeaders.b(shopList ?: emptyList())
                            }

                            // This runs after either branch, but only for a response whose keyword
                            // still matches.
                            controller.g()
                        }
                    } }
                    a {
                        // A failed page request is only logged here and changes no list or flag.
                        AppLog.log("首页请求生活圈列表失败")
                    }
                }
            )
    }

    /**
     * This matches requestLifeCircleItemData except that it calls the retail endpoint; the
     * callback may receive null.
     */
    fun requestLifeCircleItemDataRetail(activity: Activity, activityId: String, successCallback: (LifeCircleGoodBean?) -> Unit) {
        apiService
            .getLifeCircleGoodRetail(activityId)
            .free()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.c(activity, LoadingConfig()) {
                b {
                    successCallback.invoke(it)
                }
            })
    }


    fun requestLifeCircleItemData(activity: Activity, activityId: String, successCallback: (LifeCircleGoodBean?) -> Unit) {
        apiService
            .getLifeCircleGood(activityId)
            .free()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.c(activity, LoadingConfig()) {
                b {
                    successCallback.invoke(it)
                }
            })
    }


    /**
     * Fills recommendShops and moves pageState to ORIGIN or LOAD_ERROR, using the same location
     * fallback as a.
     */
    fun requestRecommendLifeCircleShopList(activity: Activity) {
        val userLocation = UserRepository.instance.location

        val latitude = if (userLocation?.errorCode == 0) userLocation.latitude.toString() else "0"
        val lontitude = if (userLocation?.errorCode == 0) userLocation.longitude.toString() else "0"


        // The LoadingConfig flag below is true whenever pageState.b() is anything but LOADING.
        apiService.getRecommendLifeCircleShopList(latitude, lontitude)
            .free()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(
                io.github.evnevan.pomelo.c(
                    activity,
                    LoadingConfig(pageState.b() != PageState.LOADING)
                ) {
                    b {
                        pageState.a(PageState.ORIGIN)
                        recommendShops.b(it)
                    }
                    a {
                        pageState.a(PageState.LOAD_ERROR)
                    }
                }
            )
    }


    fun joinShopLifeCircle(
        activity: Activity,
        platform: Int,
        shopId: String,
        shopName: String,
        logoImg: String,
        successCallback: () -> Unit
    ) {
        // The same collectShop endpoint is used for leaving, with the action "uncollect" in
        // deleteCollect.
        apiService
            .collectShop(shopId, "collect", shopName, logoImg, platform)
            .free()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.c(activity, LoadingConfig()) {
                b {
                    successCallback.invoke()
                }
            })
    }

    fun deleteCollect(
        activity: Activity,
        position: Int
    ) {
        // A position out of range, or an item that is not a shop header, returns without sending
        // any request.
        val item: LifeCircleShopHeaderBean = (listItems.getOrNull(position) as? LifeCircleShopHeaderBean) ?: return
        apiService
            .collectShop(
                item.shopId,
                "uncollect",
                item.shopName,
                item.shopLogo,
                item.platform
            )
            .free()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.c(activity, LoadingConfig()) {
                b {
                    io.github.evnevan.base.Toaster.s("删除成功")
                    // The removal works on a copy and finds the captured item by equals, so it
                    // still finds the item if the list was reordered during the request.
                    val modifyList = listItems.toMutableList().apply { remove(item) }
                    // Removing the last shop is handled like an empty first page: it shows the
                    // recommendation prompt or the empty search state.
                    if (modifyList.isEmpty()) {
                        applySearchKeyword()
                    } else {
                        listItems.a(modifyList)
                    }
                }
            })
    }

    private fun applySearchKeyword() {

        // The keyword is read again at call time, not taken from the request that led here.
        val currentKeyword = keyword.a().let { if (it.isNullOrEmpty()) null else it }

        if (currentKeyword == null) {
            // Leads the page to ask for recommendations through performActivityAction.
            endReached.b(true)
        } else {
            emptyMessage.b("抱歉，您搜索的商家暂未订阅哟~")
            // A search with no results shows emptyMessage and sets the empty page state, while
            // endReached stays unchanged.
            pageState.a(PageState.EMPTY_DATA)
        }
    }

    /**
     * Built with ItemDiffCallback; deleteCollect reads it by position and writes a shortened copy
     * back through a().
     */
    val listItems = io.github.evnevan.pomelo.d.a<Any>(ItemDiffCallback())

    // The names the page uses for the members above.
    val dataList get() = listItems
    val loadMoreEndText get() = footerText
    /** The first page's shops (they replace the list). */
    val shopList get() = loadMoreShops
    /** A later page's shops (appended). */
    val moreShopList get() = shopHeaders
    val searchKeyword get() = keyword
    val recommendShopList get() = recommendShops
    /**
     * This becomes true when the last page by total has loaded.
     */
    val loadEndEvent get() = refreshing
    /** No circle joined and no keyword: the page asks for shops to recommend. */
    val needActivityAction get() = endReached

    fun performActivityAction(activity: Activity) = requestRecommendLifeCircleShopList(activity)

    fun joinLifeCircle(activity: Activity, platform: Int, shopId: String, shopName: String, logoImg: String, successCallback: () -> Unit) =
        joinShopLifeCircle(activity, platform, shopId, shopName, logoImg, successCallback)

    /**
     * updateUpinGood calls the plain goods endpoint, and updateRetailGood calls the retail one.
     */
    fun updateUpinGood(activity: Activity, activityId: String, successCallback: (LifeCircleGoodBean?) -> Unit) =
        requestLifeCircleItemData(activity, activityId, successCallback)

    fun updateRetailGood(activity: Activity, activityId: String, successCallback: (LifeCircleGoodBean?) -> Unit) =
        requestLifeCircleItemDataRetail(activity, activityId, successCallback)

    fun removeCollectedShop(activity: Activity, position: Int) = deleteCollect(activity, position)

    /**
     * areContentsTheSame compares whole items; areItemsTheSame treats shop headers, footers and recommended shops with the
     * same shopId as one item, and any other pairing falls back to equals.
     */
    class ItemDiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            if (oldItem is LifeCircleShopHeaderBean && newItem is LifeCircleShopHeaderBean) {
                return oldItem.shopId == newItem.shopId
            } else if (oldItem is LifeCircleShopFooterBean && newItem is LifeCircleShopFooterBean) {
                return oldItem.shopId == newItem.shopId
            } else if (oldItem is LifeCircleEmptyHeaderBean && newItem is LifeCircleEmptyHeaderBean) {
                // This gives the same result as the fallback below: equal empty headers are the
                // same item.
                return oldItem == newItem
            } else if (oldItem is RecommendLifeCircleShopBean && newItem is RecommendLifeCircleShopBean) {
                return oldItem.shopId == newItem.shopId
            }

            // Mixed pairs, such as a header against a footer with the same shopId, fall through to
            // equals.
            return oldItem == newItem
        }
    }
}
