/*
 * Reads the stored location, requests a takeout shop list near it from CategoryApi, and turns the
 * reply into a mixed-type item list for listData while passing request status to pageState.
 * requestTakeOutList, also reached through loadShops, either sends the request or, without a
 * usable location, publishes a one-item error list. The subscription is bound to this ViewModel
 * through AutoDispose.
 */
package com.cyvilor.youpinapp.ui.placeorder.model

import androidx.lifecycle.u
import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.api.CategoryApi
import com.cyvilor.youpinapp.data.dto.HomeTakeawayReturnBean
import com.cyvilor.youpinapp.data.dto.ListEmptyBean
import com.cyvilor.youpinapp.data.dto.NotRangeListTitleBean
import com.cyvilor.youpinapp.data.dto.NotRangeLocationErrorBean
import com.cyvilor.youpinapp.data.dto.NotRangeTopBean
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.util.ext.applyIoMain
import com.uber.autodispose.AutoDispose
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable
import java.io.IOException

class NotRangeModel: AutoDisposeViewModel() {

    private val serviceKey: io.github.evnevan.pomelo.h.a = io.github.evnevan.pomelo.h.a()

    val pageState: PageStateObservable = PageStateObservable(PageState.ORIGIN)

    init {
        u<Any>()
    }

    /**
     * Updates to this list are diffed with NotRangeDiffCallback, which compares items by equality.
     */
    val listData: io.github.evnevan.pomelo.d.a<Any> = io.github.evnevan.pomelo.d.a<Any>(NotRangeDiffCallback())

    // Looks up the API service, under the configured key if one is set.
    private fun createApi(): CategoryApi {
        // Without a key from serviceKey the default service is used; otherwise the key is also
        // passed to getService.
        return if (serviceKey.a() == null) {
            io.github.evnevan.pomelo.NetworkManager.getService(CategoryApi::class.java)
        } else {
            io.github.evnevan.pomelo.NetworkManager.getService(serviceKey.a(), CategoryApi::class.java)
        }
    }

    fun loadShops() = requestTakeOutList()

    fun requestTakeOutList() {
        val local = UserRepository.instance.location
        val latitude : String? ; val longitude : String?
        if (local != null && local.errorCode == 0) {
            latitude  =  local.latitude.toString()
            longitude =  local.longitude.toString()
        } else {
            latitude  =  null
            longitude =  null
        }

        if (latitude != null && longitude != null) {
            pageState.a(PageState.LOADING)
            createApi().requestTakeOutList(
                latitude, longitude,
                4, 1, 5, null, null
            ).applyIoMain().`as`(AutoDispose.autoDisposable(this)).subscribe(
                io.github.evnevan.pomelo.a<HomeTakeawayReturnBean> {
                    // success
                    b { data ->
                        pageState.a(PageState.ORIGIN)
                        // The list always starts with a NotRangeTopBean, then either a
                        // ListEmptyBean or a title bean plus every shop, so three shops give five
                        // items.
                        val dataList = arrayListOf<Any>()
                        dataList.add(NotRangeTopBean())
                        if (data.shopList!!.isEmpty()) {
                            dataList.add(ListEmptyBean())
                        } else {
                            dataList.add(NotRangeListTitleBean())
                            dataList.addAll(data.shopList!!)
                        }
                        listData.a(dataList)
                    }
                    // failure
                    a {
                        // IOException failures map to NETWORK_ERROR and all other errors to
                        // LOAD_ERROR.
                        if (it is IOException) {
                            pageState.a(PageState.NETWORK_ERROR)
                        } else {
                            pageState.a(PageState.LOAD_ERROR)
                        }
                    }
                }
            )
        } else {
            // No request is sent and pageState is left unchanged in this branch.
            val dataList = listOf(NotRangeLocationErrorBean())
            listData.a(dataList)
        }


    }

    class NotRangeDiffCallback : DiffUtil.ItemCallback<Any>() {
        /**
         * Since both checks use equals, an item whose equality changes is diffed as a removal plus
         * an insertion.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return oldItem == newItem
        }
    }

    companion object
}
