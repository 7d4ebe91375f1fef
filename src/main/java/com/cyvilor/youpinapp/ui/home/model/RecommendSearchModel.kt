/*
 * Backs the recommendation search screen by loading pages of food recommendations for the current
 * keyword and stored location. When controller.a(pagerValue) is true, each page replaces the
 * contents of recommendList, and otherwise it is appended. Paging starts from the value 1 returned
 * by defaultValue(), and each request asks for pageSize items. Search history is fetched and
 * cleared through a second service and published to historyLiveData. All requests are bound to
 * this view model's lifecycle through AutoDispose.
 */
package com.cyvilor.youpinapp.ui.home.model

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.common.LoadingConfig
import com.cyvilor.youpinapp.data.api.CategoryApi
import com.cyvilor.youpinapp.data.api.IntegralApi
import com.cyvilor.youpinapp.data.dto.FoodRecommendBean
import com.cyvilor.youpinapp.data.dto.FoodRecommendReturnBean
import com.cyvilor.youpinapp.data.dto.SearchHistoryReturnBean
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.util.CmObservableArrayList
import com.cyvilor.youpinapp.util.PriceFormatter
import com.cyvilor.youpinapp.util.ext.applySchedulers
import com.uber.autodispose.AutoDispose
import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.pager.load.c
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable

/**
 * 查询的数据模型
 */
class RecommendSearchModel : AutoDisposeViewModel(), c {

    val pageState = PageStateObservable(PageState.LOADING)
    private val apiQualifier = io.github.evnevan.pomelo.h.b.a()
    private val historyQualifier = io.github.evnevan.pomelo.h.b.a()
    val pageSize = 10
    /**
     * Read each time onLoad runs, and a null value is sent as an empty keyword.
     */
    val mKeywordLiveData = MutableLiveData<String>()

    val recommendList = CmObservableArrayList<FoodRecommendBean>()

    val historyLiveData = MutableLiveData<List<String>>()

    /**
     * Looked up on each access rather than cached. When apiQualifier.a() returns null, the unnamed
     * CategoryApi service is used, and otherwise the named one.
     */
    private val apiService: CategoryApi
        get() {
            val name = apiQualifier.a()
            return if (name == null) {
                io.github.evnevan.pomelo.NetworkManager.getService(CategoryApi::class.java)
            } else {
                io.github.evnevan.pomelo.NetworkManager.getService(name, CategoryApi::class.java)
            }
        }

    private val historyService:IntegralApi
        get(){
            val name = historyQualifier.a()
            return if (name == null) {
                io.github.evnevan.pomelo.NetworkManager.getService(IntegralApi::class.java)
            } else {
                io.github.evnevan.pomelo.NetworkManager.getService(name, IntegralApi::class.java)
            }
        }

    override fun onLoad(controller: LoadController, pagerValue: Any, refresh: Boolean) {
        // Falls back to (0.0, 0.0) when no location is stored or its errorCode is non-zero. The
        // pair holds latitude first, then longitude.
        val locationHolder =
            UserRepository.getInstance().getLocation()?.let { if (it.errorCode == 0) it.latitude to it.longitude else 0.0 to 0.0 }
                ?: 0.0 to 0.0
        // Longitude (second) is passed before latitude (first). pagerValue is cast to Int, so
        // defaultValue() must keep returning an Int.
        apiService.searchFoodRecommend(
            locationHolder.second,
            locationHolder.first,
            pagerValue as Int,
            pageSize,
            mKeywordLiveData.value ?: "",
            null
        )
            .applySchedulers()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.pager.rx.a<FoodRecommendReturnBean>(
                controller,
                {
                    // Returns true for a null response or for a null or empty dataList.
                    it?.dataList.isNullOrEmpty()
                },
                pageState,
                {
                    b {
                        // When true, the whole list is replaced, and otherwise the new items are
                        // appended. A null dataList counts as empty in both branches, and
                        // controller.g() runs only after the list has been updated.
                        if (controller.a(pagerValue)) {
                            recommendList.setAll(it.dataList ?: listOf())
                        } else {
                            recommendList.addAll(it.dataList ?: listOf())
                        }
                        controller.g()
                    }
                }
            ))
    }

    /**
     * The first page value handed to onLoad, and it must be an Int because onLoad casts it.
     */
    override fun defaultValue(): Any = 1

    /**
     * 请求历史记录数据
     */
    fun requestHistoryDataList(){
        // Not logged in means no request is made, so historyLiveData keeps whatever it last held.
        if (!PriceFormatter.isLoggedIn()) return
        // Unlike onLoad, a missing location or a non-zero errorCode sends null coordinates rather
        // than zeros, in latitude-then-longitude order.
        val locationHolder =
            UserRepository.getInstance().getLocation()?.let { if (it.errorCode == 0) it.latitude to it.longitude else null to null }
                ?: null to null
        // Uses the same constant 2 as clearSearchHistory, so the two calls should change together.
        historyService.getSearchHistory(
            2, locationHolder.first, locationHolder.second
        ).applySchedulers().`as`(
            AutoDispose.autoDisposable(
                this
            )
        ).subscribe(io.github.evnevan.pomelo.a<SearchHistoryReturnBean> {
            b {
                // A null history is published as an empty list.
                historyLiveData.value = it.history ?: listOf()
            }
        })
    }

    /**
     * 清除搜索历史记录
     * @param activity 仅作为activity observer的参数
     */
    fun clearSearchHistory(activity: Activity){
        // The activity is only handed to the subscriber along with a LoadingConfig. On success the
        // list is emptied locally, and on failure a toast is shown and historyLiveData is left
        // unchanged.
        historyService.clearSearchHistory(2).applySchedulers().`as`(
            AutoDispose.autoDisposable(
                this
            )
        ).subscribe(io.github.evnevan.pomelo.c<Any>(activity, LoadingConfig()) {
            b {
                historyLiveData.value = listOf()
            }
            a {
                io.github.evnevan.base.Toaster.s("清除历史记录出错")
            }
        })
    }
}
