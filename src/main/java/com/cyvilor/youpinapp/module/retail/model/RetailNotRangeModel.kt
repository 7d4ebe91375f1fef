/*
 * Builds the item list for a nearby-shop screen from the stored app location. requestTakeOutList
 * reads the location from UserRepository. Only when that location has errorCode 0 does it call
 * takeOutShopList on the CategoryApi returned by createApi; otherwise it publishes a single
 * NotRangeLocationErrorBean. A response becomes a NotRangeTopBean followed by either a
 * ListEmptyBean or a NotRangeListTitleBean plus the shops, handed to items, which diffs with
 * NotRangeDiffCallback. pageState is given LOADING before the request and a result state
 * afterwards.
 */
package com.cyvilor.youpinapp.module.retail.model

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.dto.ConvenienceStore
import com.cyvilor.youpinapp.data.dto.ListEmptyBean
import com.cyvilor.youpinapp.data.dto.NotRangeListTitleBean
import com.cyvilor.youpinapp.data.dto.NotRangeLocationErrorBean
import com.cyvilor.youpinapp.data.dto.NotRangeTopBean
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.data.api.CategoryApi
import com.cyvilor.youpinapp.util.ext.applySchedulers
import com.uber.autodispose.AutoDispose
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable
import java.io.IOException

class RetailNotRangeModel : AutoDisposeViewModel() {

    private val qualifier: io.github.evnevan.pomelo.h.a = io.github.evnevan.pomelo.h.b.a()

    /**
     * Chooses the getService overload by whether qualifier.a() returns null; a non-null result is
     * passed as the first argument.
     */
    private fun createApi(): CategoryApi {
        return if (qualifier.a() == null) {
            io.github.evnevan.pomelo.NetworkManager.getService(CategoryApi::class.java)
        } else {
            io.github.evnevan.pomelo.NetworkManager.getService(
                qualifier.a()!!,
                CategoryApi::class.java
            )
        }
    }

    val pageState = PageStateObservable(PageState.ORIGIN)

    init {
        MutableLiveData<Any>()
    }

    val items = io.github.evnevan.pomelo.d.a<Any>(NotRangeDiffCallback())

    /**
     * Loads the nearby shops; without a valid location only the location error item is shown.
     */
    fun requestTakeOutList() {
        // Both stay null unless a location exists with errorCode 0, so a missing or failed
        // location falls through to the location error item.
        var latitude: String? = null
        var longitude: String? = null

        val addressEntity = UserRepository.getInstance().getAppLocation()
        addressEntity?.let {
            if (it.errorCode == 0) {
                latitude = it.latitude.toString()
                longitude = it.longitude.toString()
            }
        }

        if (latitude != null && longitude != null) {
            pageState.a(PageState.LOADING)
            // Smart casts do not apply to vars written inside the let lambda, hence the !! after
            // the null check; AutoDispose ties the subscription to this view model.
            createApi().takeOutShopList(4, 5, 1, latitude!!, longitude!!, "").applySchedulers()
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe(io.github.evnevan.pomelo.a<ConvenienceStore> {
                    b { data: ConvenienceStore ->
                        pageState.a(PageState.ORIGIN)
                        val array = mutableListOf<Any>()
                        array.add(NotRangeTopBean())

                        // A null and an empty shopList take the same branch: zero shops gives
                        // [top, empty], three shops give [top, title, s1, s2, s3].
                        if (data.shopList.isNullOrEmpty()) {
                            array.add(ListEmptyBean())
                        } else {
                            array.add(NotRangeListTitleBean())
                            data.shopList?.let {
                                array.addAll(it)
                            }
                        }
                        items.a(array)
                    }

                    // IOException failures map to NETWORK_ERROR and any other Throwable to
                    // LOAD_ERROR; items is left as it was.
                    a { throwable: Throwable ->
                        if (throwable is IOException) {
                            pageState.a(PageState.NETWORK_ERROR)
                        } else {
                            pageState.a(PageState.LOAD_ERROR)
                        }
                    }
                })
        } else {
            items.a(listOf(NotRangeLocationErrorBean()))
        }
    }

    /**
     * Both checks use equals, so a changed item is treated as removed and reinserted rather than
     * updated in place.
     */
    class NotRangeDiffCallback : DiffUtil.ItemCallback<Any>() {

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return oldItem == newItem
        }
    }
}
