/*
 * Loads the "select for you" list page by page for the stored location, starting from page value
 * 1. Each response goes to firstPageLiveData or to nextPageLiveData depending on
 * controller.a(pagerValue), so observers can tell which kind of page arrived. Every request
 * carries both firstPageSize, which setFirstPageSize can change before a load, and pageSize for
 * later pages. Requests are wrapped by d.a, scheduled and tied to this view model's lifecycle.
 */
package com.cyvilor.youpinapp.ui.home.model

import androidx.lifecycle.MutableLiveData
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.api.CategoryApi
import com.cyvilor.youpinapp.data.dto.ListBean
import com.cyvilor.youpinapp.data.dto.SelectForYouItemBean
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.util.ext.applySchedulers
import com.uber.autodispose.AutoDispose
import io.github.evnevan.fast4android.arch.util.d
import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.pager.load.c
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable

class SelectForYouModel : AutoDisposeViewModel(), c {

    val pageState = PageStateObservable(PageState.LOADING)
    private val apiQualifier = io.github.evnevan.pomelo.h.b.a()

    private val pageSize = 10
    /**
     * Starts at 6 and is read only when onLoad builds a request, so a change takes effect from the
     * next load.
     */
    private var firstPageSize = 6

    val firstPageLiveData = MutableLiveData<List<SelectForYouItemBean>>()
    val nextPageLiveData = MutableLiveData<List<SelectForYouItemBean>>()


    /**
     * Re-resolved on each access, so a null qualifier name selects the unnamed CategoryApi
     * service.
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

    fun setFirstPageSize(size: Int) {
        firstPageSize = size
    }

    override fun defaultValue(): Any {
        return 1
    }

    override fun onLoad(controller: LoadController, pagerValue: Any, refresh: Boolean) {
        // Coordinates are sent as strings. A missing location or a non-zero errorCode sends "0"
        // for both.
        val locationHolder =
            UserRepository.getInstance().getLocation()?.let { if (it.errorCode == 0) it.latitude.toString() to it.longitude.toString() else "0" to "0" }
                ?: "0" to "0"
        // pagerValue is cast to Int and sent as the start of the second page, so defaultValue()
        // must stay an Int.
        d.a(
            apiService.getSelectForYouList(
                lat = locationHolder.first,
                lon = locationHolder.second,
                firstPageCount = firstPageSize,
                secondPageStart = pagerValue as Int,
                secondPageCount = pageSize
            )
        )
            .applySchedulers()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(
                io.github.evnevan.pomelo.pager.rx.a<ListBean<SelectForYouItemBean>>(
                    controller,
                    {
                        // True for a null response or for a null or empty dataList.
                        it?.dataList.isNullOrEmpty()
                    },
                    pageState,
                    {
                        b {
                            // A true result is published to firstPageLiveData and anything else to
                            // nextPageLiveData, with a null dataList sent as an empty list.
                            // controller.g() follows in both branches.
                            if (controller.a(pagerValue)) {
                                firstPageLiveData.value = it.dataList ?: listOf()
                            } else {
                                nextPageLiveData.value = it.dataList ?: listOf()
                            }
                            controller.g()
                        }
                    }
                )
            )
    }
}
