/*
 * Fetches new shops near the user's stored location and publishes them through pageState,
 * shopList, hasData and loaded. requestDataList reads the location from UserRepository and falls
 * back to "0" coordinates when there is no usable fix. In that case no request is made. Otherwise
 * getNewShops is called with pageSize. Responses set pageState and go through publishShops, while
 * a throwable sets only pageState. publishShops is the single place where shopList, hasData and
 * loaded change.
 */
package com.cyvilor.youpinapp.ui.home.model

import androidx.lifecycle.u
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.api.CategoryApi
import com.cyvilor.youpinapp.data.dto.TakeawayOrderBean
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.util.AppLog
import com.cyvilor.youpinapp.util.ext.withLoading
import com.uber.autodispose.AutoDispose
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable
import java.io.IOException

class NewShopRecommendModel : AutoDisposeViewModel() {

    private val provider = io.github.evnevan.pomelo.h.b.a()

    // looks the service up under the provider's name when one is set
    private val api
        get() = provider.a()?.let { io.github.evnevan.pomelo.NetworkManager.getService(it, CategoryApi::class.java) } ?: io.github.evnevan.pomelo.NetworkManager.getService(CategoryApi::class.java)

    val pageState = PageStateObservable(PageState.LOADING)

    /**
     * pageSize is read at each request, so a change through setPageSize affects only later calls
     * of requestDataList.
     */
    @JvmField var pageSize = 5
    var loaded = u<Boolean>()
    val hasData = u<Boolean>()
    val shops = androidx.databinding.ObservableArrayList<TakeawayOrderBean>()
    val shopList = u<List<TakeawayOrderBean>>()

    fun requestDataList(){
        val appLocation = UserRepository.instance.location

        val latitude: String
        val longitude: String
        // errorCode 0 is the only value taken as a usable fix. For example, errorCode 12 gives "0"
        // for both coordinates, and no request follows.
        if (appLocation == null || appLocation.errorCode != 0) {
            latitude = "0"
            longitude = latitude
        } else {
            latitude = appLocation.latitude.toString()
            longitude = appLocation.longitude.toString()
        }

        // Only the fallback strings match here; a real fix at 0.0 prints as "0.0" and is still
        // requested. On return, pageState is EMPTY_DATA and an empty list is published.
        if(latitude == "0" && longitude == "0"){
            pageState.a(PageState.EMPTY_DATA)
            publishShops(null)
            return
        }

        api.getNewShops(latitude, longitude, pageSize)
            .withLoading()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.a<List<TakeawayOrderBean>> {
                b {list ->
                    if (list.isNullOrEmpty()) {
                        pageState.a(PageState.EMPTY_DATA)
                    } else {
                        pageState.a(PageState.ORIGIN)
                    }
                    publishShops(list)
                }

                // An IOException maps to NETWORK_ERROR and any other throwable to LOAD_ERROR.
                // shopList, hasData and loaded are left untouched here, so observers of loaded see
                // no change after a failure.
                a {
                    if (it is IOException) {
                        pageState.a(PageState.NETWORK_ERROR)
                    } else {
                        pageState.a(PageState.LOAD_ERROR)
                    }
                    AppLog.error("请求新店列表失败, ${it.message}")
                }
            })
    }

    fun setPageSize(pageSize: Int) {
        this.pageSize = pageSize
    }

    /**
     * Null and empty lists both publish an empty shopList with hasData false, while a list of 3
     * shops gives hasData true. loaded is set true on every call, so it marks that a result
     * arrived, not that shops exist.
     */
    private fun publishShops(list: List<TakeawayOrderBean>?) {
        shopList.b(list?:emptyList())
        hasData.b(!list.isNullOrEmpty())
        loaded.b(true)
    }
}
