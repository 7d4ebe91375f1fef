/*
 * Filters a shop's goods search down to entries already in the list passed in at construction, and
 * publishes them through goodsList with a matching page state. Callers set page and keyword first,
 * because queryGoodsByKeyword reads both fields when it builds the request. The filtered list
 * holds the instances from originList, not the server's objects, so both lists share the same item
 * references. ChildModelFactory passes the shop id and original list into the constructor.
 */
package com.cyvilor.youpinapp.module.retail.model

import android.app.Application
import androidx.databinding.ObservableList as n
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.module.retail.data.dto.GoodItem
import com.cyvilor.youpinapp.net.retail.data.api.RetailApi
import com.cyvilor.youpinapp.util.ext.applySchedulers
import com.uber.autodispose.autoDispose
import io.github.evnevan.fast4android.arch.util.toResult
import io.github.evnevan.fast4android.base.context.ContextHolder
import io.github.evnevan.pomelo.ResponseHolder
import io.github.evnevan.pomelo.collection.ObservableListAdapter
import io.github.evnevan.pomelo.network.ServiceLocator
import io.github.evnevan.pomelo.service.createServiceConfig
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable

class RetailPlaceOrderSearchListChildModel constructor(
    private val shopId: String,
    private val originList: n<Any>
) : AutoDisposeViewModel(
) {

    /**
     * Starts at LOADING and is moved to EMPTY_DATA or ORIGIN only by queryGoodsByKeyword's result
     * handlers.
     */
    val pageState = PageStateObservable(PageState.LOADING)

    private val provider = createServiceConfig()
    /**
     * The custom getter repeats the service lookup on each access: a named provider selects that
     * named RetailApi instance, and otherwise the default one is used.
     */
    private val mRetailUserService
        get() = if (provider.name == null) ServiceLocator.getInstance()
            .create(RetailApi::class.java) else ServiceLocator.getInstance()
            .create(
                provider.name,
                RetailApi::class.java
            )

    val goodsList = ObservableListAdapter<Any>(GoodItemDiffCallback())

    /**
     * Page and keyword default to 0 and an empty string. queryGoodsByKeyword only sends them and
     * never changes them.
     */
    private var page: Int = 0
    private var keyword: String = ""

    fun setPage(page: Int) {
        this.page = page
    }

    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

    /**
     * 查询商品
     */
    fun queryGoodsByKeyword(type: Int) {
        // Type 4 is sent as 1, and every other type is sent as 2.
        mRetailUserService.queryGoods(
            shopId,
            page,
            keyword,
            1,
            Int.MAX_VALUE,
            if (type == 4) 1 else 2
        )
            .applySchedulers()
            .map {
                // 只保留原列表中存在的商品
                val newList = arrayListOf<Any>()
                // The result keeps the server's order. A server item that matches nothing is
                // dropped, and one the server repeats is added twice. Example: server ids A, B
                // with originList holding only B gives [B].
                it.forEach { goodItem ->
                    val originItem = originList.firstOrNull { originItem ->
                        if (originItem is GoodItem) {
                            originItem.id == goodItem.id && originItem.activityId == goodItem.activityId
                        } else {
                            false
                        }
                    }

                    if (originItem != null) {
                        newList.add(originItem)
                    }
                }
                newList
            }
            .toResult()
            .autoDispose(this)
            .subscribe(ResponseHolder<List<Any>> {
                onNext {
                    // An empty filtered list shows EMPTY_DATA, and goodsList is still updated, so
                    // old rows are cleared.
                    if (it.isEmpty()) {
                        pageState.setPageState(PageState.EMPTY_DATA)
                    } else {
                        pageState.setPageState(PageState.ORIGIN)
                    }
                    goodsList.update(it)
                }
                onError {
                    pageState.setPageState(PageState.EMPTY_DATA)
                }
            })
    }

    private class GoodItemDiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areContentsTheSame(
            oldItem: Any,
            newItem: Any
        ): Boolean = oldItem == newItem

        override fun areItemsTheSame(
            oldItem: Any,
            newItem: Any
        ): Boolean {
            // Identity uses cid and id, while the filter above matches on id and activityId. Mixed
            // or non-GoodItem pairs fall back to equals.
            return if (oldItem is GoodItem && newItem is GoodItem) {
                oldItem.cid == newItem.cid && oldItem.id == newItem.id
            } else {
                oldItem == newItem
            }
        }
    }

    class ChildModelFactory(
        private val id: String,
        private val originList: n<Any>
    ) : ViewModelProvider.AndroidViewModelFactory(
        ContextHolder.getContext() as Application
    ) {

        override fun <T : ViewModel?> create(modelClass: Class<T>): T =
            RetailPlaceOrderSearchListChildModel(
                id,
                originList
            ) as T
    }
}
