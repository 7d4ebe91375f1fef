/*
 * Loads pages of AMap POI results into dataList, using either a nearby search around locationField
 * or a keyword search, depending on pageModeObservable. Each load wraps a blocking PoiSearch call
 * in Single.fromCallable and ties it to this model's lifecycle through AutoDispose. Each result's
 * pois then replace or extend dataList. Set locationField before a map-mode load and keywordField
 * before a search-mode load, since both are read when the load starts.
 */
package com.cyvilor.youpinapp.ui.mine.address

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.cyvilor.youpinapp.App
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.pojo.AppLocation
import com.cyvilor.youpinapp.util.CmObservableArrayList
import com.uber.autodispose.AutoDispose
import io.github.evnevan.fast4android.arch.util.d
import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.pager.load.c
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable
import io.reactivex.Single
import java.util.concurrent.Callable

class MineMapModel : AutoDisposeViewModel(), c {

    /**
     * Starts as LOADING and is passed to every load's subscriber along with the empty-pois check.
     */
    val pageStateObservable: PageStateObservable = PageStateObservable(PageState.LOADING)

    var locationField: AppLocation? = null

    val latLngField: MutableLiveData<LatLng> = MutableLiveData()

    /**
     * Both modes share this list, so after a mode switch the old items stay until the next
     * first-page load replaces them.
     */
    val dataList: CmObservableArrayList<PoiItem> = CmObservableArrayList()

    val pageModeObservable: MutableLiveData<PageMode> = MutableLiveData(PageMode.MAP_MODE)

    val keywordField: ObservableField<String> = ObservableField("")

    /**
     * Used only as the third PoiSearch.Query argument in search mode; it is separate from the
     * search text held in keywordField.
     */
    var keyword: String = ""

    /**
     * This is the initial pager value. Both branches cast the pager value to Int, so it must stay
     * an Int; for example, 0 becomes the first pageNum sent to PoiSearch.
     */
    override fun defaultValue(): Any {
        return 0
    }

    override fun a(controller: LoadController, pagerValue: Any, refresh: Boolean) {
        // When no mode is set the value is null, and the null branch starts no request.
        when (pageModeObservable.value) {
            PageMode.MAP_MODE -> {
                // Missing coordinates fall back to 0.0, so a load made before locationField is set
                // searches around latitude 0, longitude 0.
                d.a(
                    Single.fromCallable(
                        NearbyPoiCallable(
                            pagerValue,
                            locationField?.latitude ?: 0.0,
                            locationField?.longitude ?: 0.0
                        )
                    )
                )
                    .`as`(AutoDispose.autoDisposable(this))
                    .subscribe(
                        io.github.evnevan.pomelo.pager.rx.a<PoiResult>(
                            controller,
                            { data ->
                                data?.pois.isNullOrEmpty()
                            },
                            pageStateObservable
                        ) {
                            b { poiResult ->
                                // the first page replaces the list, later pages append to it
                                if (controller.a(pagerValue)) {
                                    dataList.replaceData(poiResult.pois)
                                } else {
                                    dataList.addAll(poiResult.pois)
                                }
                                controller.g()
                            }
                        }
                    )
            }

            PageMode.SEARCH_MODE -> {
                // Read once before the Single is built, so edits made while a search is running do
                // not affect it; a null field becomes an empty search string.
                val searchKeyword: String = keywordField.get() ?: ""
                d.a(
                    Single.fromCallable(
                        object : Callable<PoiResult> {

                            override fun call(): PoiResult {
                                val query =
                                    PoiSearch.Query(searchKeyword, "", keyword)
                                // keyWord表示搜索字符串，第二个参数表示POI搜索类型，二者选填其一，
                                // 第三个参数表示城市区号或者城市名
                                query.pageSize = 15 // 设置每页最多返回多少条poiItem
                                // A non-Int pager value throws ClassCastException inside call(),
                                // and Single.fromCallable delivers that as an error.
                                query.pageNum = pagerValue as Int

                                val poiSearch = PoiSearch(App.get(), query)
                                // searchPOI blocks until it gets a result; fromCallable defers it
                                // until subscription and turns any thrown exception into an error.
                                return poiSearch.searchPOI()
                            }
                        }
                    )
                ).`as`(AutoDispose.autoDisposable(this))
                    .subscribe(
                        io.github.evnevan.pomelo.pager.rx.a<PoiResult>(
                            controller,
                            { data ->
                                data?.pois.isNullOrEmpty()
                            },
                            pageStateObservable
                        ) {
                            // Handled the same way as the map branch, but pages here hold up to 15
                            // items instead of 10.
                            b { poiResult ->
                                if (controller.a(pagerValue)) {
                                    dataList.replaceData(poiResult.pois)
                                } else {
                                    dataList.addAll(poiResult.pois)
                                }

                                controller.g()
                            }
                        }
                    )
            }
            null -> {}
        }
    }

    /**
     * Decides which search branch runs for each load; MAP_MODE is the starting value of
     * pageModeObservable.
     */
    enum class PageMode(private val pageType: Int) {
        MAP_MODE(0),
        SEARCH_MODE(1)
    }
}
