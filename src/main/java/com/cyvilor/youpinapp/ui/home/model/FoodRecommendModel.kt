/*
 * Requests a paged food recommendation list for the user's location and keeps it in recommendList,
 * with pageState tracking the load. Unlike the store list, a missing location does not stop the
 * request: both coordinates fall back to 0.0 and are still sent. When controller.a(pagerValue) is
 * true the response replaces the list, otherwise it is appended; nothing is cached.
 */
package com.cyvilor.youpinapp.ui.home.model

import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.api.CategoryApi
import com.cyvilor.youpinapp.data.dto.FoodRecommendBean
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.util.CmObservableArrayList
import com.cyvilor.youpinapp.util.ext.handleResult
import com.uber.autodispose.AutoDispose
import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.pager.load.c
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable

class FoodRecommendModel : AutoDisposeViewModel(), c {

    private val serviceHolder: io.github.evnevan.pomelo.h.a = io.github.evnevan.pomelo.h.b.a()

    val pageState: PageStateObservable = PageStateObservable(PageState.LOADING)
    val pageSize = 10
    private var page = 1
    private var keyword: String = ""

    val recommendList =
        CmObservableArrayList<FoodRecommendBean>()

    companion object {}

    override fun defaultValue(): Any {
        return 1
    }

    override fun a(controller: LoadController, pagerValue: Any, isFirst: Boolean) {
        val locationBean = UserRepository.getInstance().getLocation()
        val lat: Double
        val lng: Double
        // A null location or a non-zero errorCode both send 0.0 for latitude and longitude.
        if (locationBean != null && locationBean.errorCode == 0) {
            lat = locationBean.latitude
            lng = locationBean.longitude
        } else {
            lat = 0.0
            lng = 0.0
        }
        // Longitude goes before latitude in this call; the lambda yields true when the response or
        // its dataList is null or empty.
        createApi().getFoodRecommendList(lng, lat, pagerValue as Int, pageSize, keyword, page)
            .handleResult().`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.pager.rx.a(controller, { shopItem ->
                shopItem?.dataList.isNullOrEmpty()
            }, pageState, {
                b { shopItem ->
                    if (controller.a(pagerValue)) {
                        // A null dataList resets the list to empty rather than keeping the old
                        // items.
                        recommendList.resetAll(shopItem.dataList ?: emptyList())
                    } else {
                        recommendList.addAll(shopItem.dataList ?: emptyList())
                    }

                    // Runs after both the replace and the append branch.
                    controller.g()
                }
            }))
    }

    private fun createApi(): CategoryApi {
        return if (serviceHolder.a() == null) {
            io.github.evnevan.pomelo.NetworkManager.getService(CategoryApi::class.java)
        } else {
            io.github.evnevan.pomelo.NetworkManager.getService(serviceHolder.a(), CategoryApi::class.java)
        }
    }


    fun setPage(page: Int) {
        this.page = page
    }

}
