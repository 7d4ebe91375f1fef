/*
 * Backs a paged shop list: the pager calls the overridden a with a controller and a page value,
 * and a fetches one page of shops from RetailApi and passes the list to shopAdapter. Two fields
 * hold the query state: searchKeyword, set by setSearchKeyword, and the sort in _takeWayCondition,
 * set by setSort. Each load reads both at the moment it runs, and neither setter starts a load on
 * its own. defaultValue supplies 1 as the starting pager value. pageState is handed to the
 * subscriber so that each load's outcome can update it.
 */
package com.cyvilor.youpinapp.module.retail.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.dto.RetailListBean
import com.cyvilor.youpinapp.data.dto.ShopListBean
import com.cyvilor.youpinapp.data.exception.BusinessException
import com.cyvilor.youpinapp.net.retail.data.api.RetailApi
import com.cyvilor.youpinapp.ui.search.SearchDeliveryModel
import com.cyvilor.youpinapp.util.ext.withLoading
import com.uber.autodispose.AutoDispose
import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable

class RetaiListModel : AutoDisposeViewModel(), io.github.evnevan.pomelo.pager.load.c {

    /**
     * The qualifier is read on every access to retailService. When its a() returns null, the
     * unqualified RetailApi service is used.
     */
    private val apiQualifier = io.github.evnevan.pomelo.h.b.a()

    private val retailService: RetailApi
        get() {
            return if (apiQualifier.a() == null) {
                io.github.evnevan.pomelo.NetworkManager.getService(
                    RetailApi::class.java
                )
            } else {
                io.github.evnevan.pomelo.NetworkManager.getService(
                    apiQualifier.a(), RetailApi::class.java
                )
            }
        }

    /**
     * Starts as LOADING and is passed into the subscriber built in a, so load outcomes act on this
     * same observable.
     */
    val pageState = PageStateObservable(PageState.LOADING)

    val shopAdapter = io.github.evnevan.pomelo.d.a(ShopListDiffCallback())
    private var searchKeyword = ""

    private val _takeWayCondition = MutableLiveData<SearchDeliveryModel.Sort>()

    val sortLiveData: LiveData<SearchDeliveryModel.Sort>
        get() = _takeWayCondition


    override fun a(controller: LoadController, pagerValue: Any, refresh: Boolean) {
        // With no sort chosen, SORT_RECOMMEND is used. The fallback is not written back, so
        // sortLiveData stays without a value until setSort is called.
        val sort = _takeWayCondition.value ?: SearchDeliveryModel.Sort.SORT_RECOMMEND
        // pagerValue is cast to Int. This works for the 1 from defaultValue, but any non-Int pager
        // value would throw ClassCastException.
        io.github.evnevan.fast4android.arch.util.d.a(
            retailService.getShopList(
                sortType = sort.value,
                page = pagerValue as Int, keyword = searchKeyword
            )
        ).withLoading().`as`(AutoDispose.autoDisposable(this))
            .subscribe(
                io.github.evnevan.pomelo.pager.rx.a(
                    controller,
                    { listData: RetailListBean -> listData.isData == 0 },
                    pageState
                ) {
                    // On success, controller.a(pagerValue) chooses whether the shop list goes to
                    // shopAdapter.a or shopAdapter.b, and controller.g() is called after either
                    // branch.
                    b { response ->
                        if (controller.a(pagerValue)) {
                            shopAdapter.a(response.shopList)
                        } else {
                            shopAdapter.b(response.shopList)
                        }
                        controller.g()
                    }
                    a {
                        if (it is BusinessException) {
                            // Only a BusinessException with code 50011 sets EMPTY_DATA here. Any
                            // other error gets no extra handling in this block.
                            if (it.error.code == 50011) {
                                pageState.a(PageState.EMPTY_DATA)
                            }
                        }
                    }
                }
            )
    }

    /**
     * Takes effect on the next call to a. Nothing is reloaded here.
     */
    fun setSearchKeyword(keyword: String) {
        this.searchKeyword = keyword
    }

    override fun defaultValue(): Any {
        return 1
    }

    /**
     * Writes through LiveData's value setter, so this must be called on the main thread.
     */
    fun setSort(sort: SearchDeliveryModel.Sort) {
        _takeWayCondition.value = sort
    }


    /**
     * Both checks use equals. A new item counts as the same as an old one only when it is equal,
     * so areContentsTheSame is only reached for equal pairs and then returns true.
     */
    private class ShopListDiffCallback : DiffUtil.ItemCallback<ShopListBean>() {

        override fun areItemsTheSame(oldItem: ShopListBean, newItem: ShopListBean): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: ShopListBean, newItem: ShopListBean): Boolean =
            oldItem == newItem

    }
}
