/*
 * Holds the state of the promotions search page and loads its data. A caller sets the location and
 * keyword, and then the pager calls the load override with a page value. That request sends the
 * coordinates, keyword, page and a page size of 15. Its result is written into promotionsInfo,
 * hasMoreState and pageState. Fetching and clearing the search history, and the share uid lookup,
 * are separate one-shot requests whose results go to their own LiveData or to EventTracker. Every
 * request is bound to this model through AutoDispose.
 */
package com.cyvilor.youpinapp.ui.promotions

import androidx.lifecycle.MutableLiveData
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.api.ApiService
import com.cyvilor.youpinapp.data.dto.PromotionsInfo
import com.cyvilor.youpinapp.data.dto.SearchHistoryReturnBean
import com.cyvilor.youpinapp.util.EventTracker
import com.cyvilor.youpinapp.util.ext.ioMain
import com.google.gson.JsonObject
import com.uber.autodispose.AutoDispose
import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.pager.load.c
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable

class PromotionsModel : AutoDisposeViewModel(), c {

    val pageState = PageStateObservable(PageState.LOADING)

    val promotionsInfo = MutableLiveData<PromotionsInfo>()

    val searchHistory = MutableLiveData<SearchHistoryReturnBean>()

    val clearHistoryState = MutableLiveData<Boolean>()

    val hasMoreState = MutableLiveData<Boolean>()

    /**
     * Both coordinates start at 0.0, which the load method treats as having no location, so
     * setLocation must be called before any page load can send a request.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    private var pageSize: Int = 15
    private var keyword: String = ""

    private val modelProvider: io.github.evnevan.pomelo.h.a = io.github.evnevan.pomelo.h.b.a()

    fun setLocation(lat: Double, lng: Double) {
        this.latitude = lat
        this.longitude = lng
    }

    fun setKeyword(kw: String) {
        this.keyword = kw
    }

    /**
     * Returns 1 boxed as Any. The load method casts its page value to Int, so this value must stay
     * an Int.
     */
    override fun defaultValue(): Any = 1

    fun clearSearchHistory() {
        api.clearSearchHistory()
            .ioMain()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.a<Any> {
                b {
                    clearHistoryState.value = true
                }
            })
    }

    /**
     * The service is resolved again on each access. When the provider's a() is null, the default
     * NetworkManager service is used; otherwise the service built for that value is used.
     */
    val api: ApiService
        get() {
            val config = modelProvider
            return if (config.a() == null) {
                io.github.evnevan.pomelo.NetworkManager.getService(ApiService::class.java)
            } else {
                io.github.evnevan.pomelo.NetworkManager.getService(config.a(), ApiService::class.java)
            }
        }

    fun getShareUid() {
        api.getShareUid()
            .ioMain()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.a<JsonObject> {
                b {
                    // Records the share_uid string from the response under the same key.
                    val id = it.get("share_uid").asString
                    EventTracker.getInstance().record("share_uid", id)
                }
            })
    }

    fun getSearchHistory() {
        api.fetchSearchHistory()
            .ioMain()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.a<SearchHistoryReturnBean> {
                b {
                    searchHistory.value = it
                }
            })
    }

    override fun a(controller: LoadController, pagerValue: Any, currentIsRefresh: Boolean) {
        // If either coordinate is exactly 0.0, the load ends with no request, and pageState keeps
        // its current value, which is LOADING at first.
        if (latitude == 0.0 || longitude == 0.0) return
        api.getPromotions(latitude.toString(), longitude.toString(), keyword, pagerValue as Int, pageSize)
            .ioMain()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.pager.rx.a<PromotionsInfo>(
                controller,
                { response ->
                    pagerValue as Int
                    // This is true once the requested page reaches or passes totalPage. For
                    // example, page 3 with totalPage 3 gives true, and page 2 gives false.
                    pagerValue >= response.totalPage
                },
                pageState
            ) {
                b {
                    hasMoreState.value = controller.a(pagerValue)
                    promotionsInfo.value = it
                    controller.g()
                    val data = it.list
                    // EMPTY_DATA is chosen only when controller.a holds for this page value and
                    // the list is null or empty. A non-empty list, or a failing check, gives
                    // ORIGIN.
                    if (controller.a(pagerValue) && (data.isNullOrEmpty())) {
                        pageState.a(PageState.EMPTY_DATA)
                    } else {
                        pageState.a(PageState.ORIGIN)
                    }
                }

                a {
                    // The same controller.a check picks LOAD_ERROR or ORIGIN here.
                    if (controller.a(pagerValue)) {
                        pageState.a(PageState.LOAD_ERROR)
                    } else {
                        pageState.a(PageState.ORIGIN)
                    }
                }
            })
    }
}
