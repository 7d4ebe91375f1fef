/*
 * Requests a paged list of convenience stores near the user's stored location and keeps the
 * results in shopList, with hasData and pageState for observers. The pager calls a() with a pager
 * value that starts at defaultValue(); when controller.a(pagerValue) is true the response replaces
 * the list and, if caching is on, is saved under one fixed key, and otherwise it is appended.
 * restoreCachedList reads that same key, so it only returns saved stores after
 * setCacheEnabled(true) and a load that wrote them. The page, category and filter setters only
 * change the arguments of the next request.
 */
package com.cyvilor.youpinapp.ui.home.model

import androidx.lifecycle.MutableLiveData
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.api.CategoryApi
import com.cyvilor.youpinapp.data.dto.ShopItem
import com.cyvilor.youpinapp.data.exception.BusinessException
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.util.CacheStore
import com.cyvilor.youpinapp.util.CmObservableArrayList
import com.cyvilor.youpinapp.util.ext.handleResult
import com.uber.autodispose.AutoDispose
import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.pager.load.c
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable

class ConvenienceModel :
    AutoDisposeViewModel(), c {

    private val serviceHolder: io.github.evnevan.pomelo.h.a = io.github.evnevan.pomelo.h.b.a()

    /**
     * Starts false, so restoreCachedList returns false and nothing is saved until
     * setCacheEnabled(true) is called.
     */
    private var cacheEnabled: Boolean = false

    val pageState: PageStateObservable = PageStateObservable(PageState.LOADING)
    /**
     * Sent unchanged with every request; loads never advance it, only setPage does.
     */
    private var page = 1
    val pageSize = 10
    private var keyword = ""
    private var categoryId: String? = null
    private var filterId: String? = null

    val hasData = MutableLiveData<Boolean>(false)
    /**
     * Typed as Any, but only ShopItem lists from the response or the cache are put in it here.
     */
    val shopList = CmObservableArrayList<Any>()

    companion object {
        // The same key is used by saveShopListCache and restoreCachedList.
        private const val SHOP_LIST_CACHE_KEY = "retail_takeaway_list_data"
    }

    /**
     * a() casts the pager value to Int, so this start value and any later one must be an Int or
     * the cast throws.
     */
    override fun defaultValue(): Any {
        return 1
    }

    override fun a(
        controller: LoadController,
        pagerValue: Any,
        isFirst: Boolean
    ) {
        val locationBean = UserRepository.getInstance().getLocation()
        val latitude: String
        val longitude: String
        if (locationBean != null) {
            // A location with a non-zero errorCode is handled the same as having no location at
            // all.
            if (locationBean.errorCode == 0) {
                latitude = locationBean.latitude.toString()
                longitude = locationBean.longitude.toString()
            } else {
                latitude = "0"
                longitude = "0"
            }
        } else {
            latitude = "0"
            longitude = "0"
        }

        // 没有有效定位时不加载
        if (latitude == "0" && longitude == "0") {
            // With no location this call returns before any request, after marking pageState as
            // empty and finishing the controller.
            pageState.a(PageState.EMPTY_DATA)
            controller.g()
            return
        }

        // The lambda below yields true when isData is 0; AutoDispose ties the subscription to this
        // ViewModel so it is disposed with it.
        createApi().getConvenienceStoreList(
            page,
            pageSize,
            pagerValue as Int,
            latitude,
            longitude,
            keyword,
            categoryId,
            filterId
        ).handleResult().`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.pager.rx.a(controller, { shopItem ->
                shopItem.isData == 0
            }, pageState, {
                b { shopItem ->
                    if (controller.a(pagerValue)) {
                        // The cache is written before the list is shown; a null shopList is stored
                        // as an empty list, so a later restoreCachedList returns false.
                        saveShopListCache(shopItem.shopList ?: ArrayList())
                        applyShopList(shopItem.shopList)
                    } else {
                        // Appending does not touch hasData or the cache, which only reflect the
                        // list that replaced the old one.
                        shopList.addAll(shopItem.shopList ?: emptyList())
                    }

                    controller.g()
                }

                a { error ->
                    if (error is BusinessException) {
                        // Only business error code 50011 sets EMPTY_DATA here; other errors leave
                        // pageState to the handler passed to rx.a.
                        if (error.data.code == 50011) {
                            pageState.a(PageState.EMPTY_DATA)
                        }
                    }
                }
            }))
    }

    private fun createApi(): CategoryApi {
        // With no holder value the default service is used; otherwise the service is built from
        // the holder's a().
        return if (serviceHolder.a() == null) {
            io.github.evnevan.pomelo.NetworkManager.getService(CategoryApi::class.java)
        } else {
            io.github.evnevan.pomelo.NetworkManager.getService(serviceHolder.a(), CategoryApi::class.java)
        }
    }

    fun setPage(page: Int) {
        this.page = page
    }

    fun setCategoryId(categoryId: String?) {
        this.categoryId = categoryId
    }

    fun setFilterId(filterId: String?) {
        this.filterId = filterId
    }

    fun setCacheEnabled(enabled: Boolean) {
        cacheEnabled = enabled
    }

    // 从缓存恢复列表，成功时返回 true
    fun restoreCachedList(): Boolean {
        if (!cacheEnabled) {
            return false
        }

        val cached = CacheStore.AppCache.get<ArrayList<ShopItem>>(SHOP_LIST_CACHE_KEY)
        val hasCache = !cached.isNullOrEmpty()
        if (hasCache) {
            applyShopList(cached)
            // ORIGIN is set only when a non-empty cached list was applied; a null or empty cache
            // leaves pageState untouched.
            pageState.a(PageState.ORIGIN)
        }
        return hasCache
    }

    private fun applyShopList(items: ArrayList<ShopItem>?) {
        // hasData is true only for a non-null, non-empty list; resetAll then replaces the whole
        // list, clearing it on null.
        hasData.value = items.isNullOrEmpty().not()
        shopList.resetAll(items?.toMutableList())
    }

    private fun saveShopListCache(items: ArrayList<ShopItem>?) {
        if (cacheEnabled) {
            CacheStore.AppCache.put(SHOP_LIST_CACHE_KEY, items)
        }
    }


}
