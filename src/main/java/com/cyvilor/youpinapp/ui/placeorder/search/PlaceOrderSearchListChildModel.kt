/*
 * Searches one shop's goods by keyword and maps each returned good back to the GoodsItem in
 * originList with the same gid, so the results are the same objects as the menu rows. The results
 * go into a diff-backed list that uses the menu's own callback. The page state starts at LOADING
 * on each query and ends at EMPTY_DATA, ORIGIN or LOAD_ERROR. Set keyword before calling
 * queryGoodsByKeyword, because the query reads it when it starts.
 */
package com.cyvilor.youpinapp.ui.placeorder.search

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.dto.GoodsItem
import com.cyvilor.youpinapp.data.remote.UserService
import com.cyvilor.youpinapp.ui.placeorder.SecondaryListCallback
import com.cyvilor.youpinapp.util.ext.mapData
import com.uber.autodispose.AutoDispose.autoDisposable
import io.github.evnevan.base.Fast4Android
import io.github.evnevan.fast4android.arch.util.ioAsyncScheduler
import io.github.evnevan.pomelo.AndroidSubscriber
import io.github.evnevan.pomelo.NetworkManager
import io.github.evnevan.pomelo.collections.AsyncDiffObservableList
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable

/**
 * Goods of the shop [id] matching [keyword]. Each match is the menu's own GoodsItem (from
 * [originList]), so counts added here are the menu's counts and the cart stays one.
 */
class PlaceOrderSearchListChildModel(
    private val id: String,
    private val originList: List<Any>
) : AutoDisposeViewModel() {

    /**
     * ViewModelProvider builds models without arguments, so this factory carries id and originList
     * in; create ignores modelClass and always returns this class.
     */
    class PlaceOrderSearchListChildModelFactory(private val id: String, private val originList: List<Any>) :
        ViewModelProvider.AndroidViewModelFactory(Fast4Android.CONTEXT as Application) {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PlaceOrderSearchListChildModel(id, originList) as T
        }
    }

    /**
     * Passed to the service as it stands when the query starts; an empty string is not caught
     * here.
     */
    var keyword: String = ""

    val pageState = PageStateObservable(PageState.LOADING)

    val searchResults = AsyncDiffObservableList<Any>(SecondaryListCallback())

    fun queryGoodsByKeyword() {
        pageState.setPageState(PageState.LOADING)
        // Only GoodsItem entries can match, so the String headers in originList are never
        // returned. If the server returns one gid twice, both map to the same menu object, and
        // distinct keeps a single copy.
        NetworkManager.getInstance().getService(UserService::class.java)
            .queryGoodsByKeyword(id, keyword)
            .mapData()
            .map { goods ->
                // A match not on the menu (e.g. not sold for this order type) is left out.
                goods.mapNotNull { good ->
                    originList.firstOrNull { it is GoodsItem && it.gid == good.gid }
                }.distinct()
            }
            .ioAsyncScheduler()
            .`as`(autoDisposable(this))
            .subscribe(AndroidSubscriber<List<Any>> {
                // update runs before the state is set, so an empty reply also clears the previous
                // results and then shows EMPTY_DATA.
                onSuccess = { list ->
                    searchResults.update(list)
                    pageState.setPageState(if (list.isEmpty()) PageState.EMPTY_DATA else PageState.ORIGIN)
                }
                // On failure searchResults is not touched, so the previous matches stay in the
                // list under the error state.
                onError = {
                    pageState.setPageState(PageState.LOAD_ERROR)
                }
            })
    }
}
