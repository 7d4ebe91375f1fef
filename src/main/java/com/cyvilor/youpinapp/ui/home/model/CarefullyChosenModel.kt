/*
 * Backs a home feed screen. It loads categories with an "all" entry put first, then pages through
 * a list filtered by the category, speed and sort type set beforehand. Each server entry is turned
 * into a display object chosen by its showType and kept in the observable items list. Once
 * attachHost has tied the model to a host, destroying that host puts the shown items in CacheStore
 * and sets needsRefresh, which restoreFromCache checks before touching the cache.
 */
package com.cyvilor.youpinapp.ui.home.model

import android.app.Activity

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.common.LoadingConfig
import com.cyvilor.youpinapp.data.CategoryBean2
import com.cyvilor.youpinapp.data.api.CategoryApi
import com.cyvilor.youpinapp.data.dto.CarefulChoseFoodItem
import com.cyvilor.youpinapp.data.dto.CarefulChosenItem
import com.cyvilor.youpinapp.data.dto.CarefullySpeedBean
import com.cyvilor.youpinapp.data.dto.FoodShopBean
import com.cyvilor.youpinapp.data.dto.IntegralGoodItem
import com.cyvilor.youpinapp.data.dto.HomeAdvertBean
import com.cyvilor.youpinapp.data.dto.IntegralExchangeItem
import com.cyvilor.youpinapp.data.dto.ShopListItem
import com.cyvilor.youpinapp.data.dto.TakeawayOrderBean
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.util.AppLog
import com.cyvilor.youpinapp.util.CacheStore
import com.cyvilor.youpinapp.util.CmObservableArrayList
import com.cyvilor.youpinapp.util.ext.observable
import com.uber.autodispose.AutoDispose

import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.pager.load.c
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class CarefullyChosenModel : AutoDisposeViewModel(), c {

  /**
   * Returns true only when needsRefresh is set and the cache holds a non-empty list under the key
   * written in attachHost; otherwise the caller gets false and nothing changes.
   */
  fun restoreFromCache():Boolean{
    if(needsRefresh) {
      val cacheList = CacheStore.get("carefully_chosen_data") as ArrayList<ShopListItem>?
      if(!cacheList.isNullOrEmpty()){
        discardShopList(cacheList)
        // The page leaves its initial LOADING state here without any network call.
        pageState.a(PageState.ORIGIN)

        return true
      }
    }
    return false
  }

  private val provider = io.github.evnevan.pomelo.h.b.a()

  /**
   * Re-evaluated on every access, so a service is fetched anew each time; the provider's value is
   * passed only when it is non-null.
   */
  private val homeService: CategoryApi
    get() = if (provider.a() == null) {
      io.github.evnevan.pomelo.NetworkManager.getService(CategoryApi::class.java)
    } else {
      io.github.evnevan.pomelo.NetworkManager.getService(provider.a(), CategoryApi::class.java)
    }

  override fun defaultValue(): Any {
    return 1
  }

  /**
   * Starts in LOADING and is handed to the pager subscriber in a, so paging results can update it.
   */
  val pageState: PageStateObservable = PageStateObservable(PageState.LOADING)
  val pageSize = 10

  val items = CmObservableArrayList<Any>()
  val categories = ObservableArrayList<CategoryBean2>()

  var needsRefresh:Boolean = false
  @JvmField var category: CategoryBean2? = null
  @JvmField var speed: CarefullySpeedBean? = null
  @JvmField var sortType: Int? = null

  fun setCategory(category: CategoryBean2?) {
    this.category = category
  }

  fun setSpeed(speed: CarefullySpeedBean?) {
    this.speed = speed
  }

  fun setSortType(sortType: Int?) {
    this.sortType = sortType
  }

  fun requestCategories(activity: Activity, successCallback: (ArrayList<CategoryBean2>) -> Unit) =
    requestCategoryDataList(activity, successCallback)

  /**
   * When the host's view goes, the items shown are kept in the cache with needsRefresh set, so the
   * page made again shows them (restoreFromCache) without waiting for the network.
   */
  fun attachHost(owner: LifecycleOwner) {
    // Each call adds another observer, so attaching the same owner twice caches twice on destroy.
    owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
      if (event == Lifecycle.Event.ON_DESTROY && items.isNotEmpty()) {
        // ArrayList(items) copies the current entries, so later changes to items do not alter what
        // was cached.
        CacheStore.put("carefully_chosen_data", ArrayList(items))
        needsRefresh = true
      }
    })
  }

  fun requestCategoryDataList(activity: Activity, successCallback: (ArrayList<CategoryBean2>) -> Unit) {
    val location = UserRepository.getInstance().savedLocation()

    // Without a valid location fix the query is sent with 0/0 coordinates
    var latitude = 0.0
    var longitude = 0.0
    if (location != null && location.errorCode == 0) {
      latitude = location.latitude
      longitude = location.longitude
    }

    // The "0" argument and the coordinates are sent as they stand; both request paths read the
    // same saved location.
    homeService.queryAllCategory("0", longitude, latitude)
      .observable()
      .subscribeOn(Schedulers.io())
      .`as`(AutoDispose.autoDisposable(this))
      .subscribe(io.github.evnevan.pomelo.c(activity, LoadingConfig()) {
        b {
          // A null list from the server becomes an empty one, so the result always holds at least
          // the "all" entry.
          val list = it.list ?: ArrayList()
          list.add(0, CategoryBean2(name = "全部", imageUrl = null, iconRes = R.mipmap.icon_category_all))
          // Clearing first keeps repeated requests from piling up duplicate categories.
          categories.clear()
          categories.addAll(list)
          successCallback(list)
        }
      })
  }

  /**
   * pagerValue is cast to Int for the page number, so any value given here must be an Int.
   * Category, speed and sort type are read at call time, so setters must run before a load to take
   * effect.
   */
  override fun a(controller: LoadController, pagerValue: Any, isRefresh: Boolean) {
    val location = UserRepository.getInstance().savedLocation()

    // Unlike the category request, errorCode is not checked here, and with no saved location no
    // request is made and pageState is left as it is.
    if (location != null) {
      val latitude = location.latitude
      val longitude = location.longitude

      val categoryId = category?.categoryId
      val speedId = speed?.speedId

      homeService.queryCarefullyChosenList(
        longitude = longitude,
        latitude = latitude,
        page = pagerValue as Int,
        pageSize = pageSize,
        categoryId = categoryId,
        speedId = speedId,
        sortType = sortType
      )
        .observable()
        .`as`(AutoDispose.autoDisposable(this))
        .subscribe(io.github.evnevan.pomelo.pager.rx.a(controller, { it.dataList.isNullOrEmpty() }, pageState) {
          b {
            val list = convertItems(it.dataList)
            // When controller.a(pagerValue) holds, the converted page replaces all items;
            // otherwise it is appended after them.
            if(controller.a(pagerValue)){
              items.setAll(list)
            }else{
              items.addAll(list)
            }
            controller.g()
          }
          // A failure is only logged; items keep what they had.
          a {
            AppLog.error("精选列表请求失败, ${it.message}")
          }
        })
    }
  }

  private fun discardShopList(shopList: ArrayList<ShopListItem>) {

  }

  private fun convertItems(dataList: List<CarefulChosenItem>?): ArrayList<Any> {
    val items = ArrayList<Any>()

    // Entries with any showType other than 1 to 4 are skipped, as are entries whose showInfo fails
    // to convert. For example, a showType 2 entry whose list is empty adds nothing.
    dataList?.forEach {
      val type = it.showType
      when (type) {
        1 -> {  //外卖订单
          val showInfo = it.showInfo.asType<TakeawayOrderBean>()
          if (showInfo is TakeawayOrderBean) {
            items.add(showInfo)
          }
        }
        2 -> {
          val showData = it.showInfo.asType<List<FoodShopBean>>()
          if (!showData.isNullOrEmpty()) {
            items.add(CarefulChoseFoodItem(showData))
          }
        }
        3 -> {
          // Only this type carries the entry's backgroundUrl and title into the display object.
          val exchangeList = it.showInfo.asType<List<IntegralGoodItem>>()
          if (!exchangeList.isNullOrEmpty()) {
            items.add(
              IntegralExchangeItem(
                exchangeList,
                it.backgroundUrl,
                it.title
              )
            )
          }
        }
        4 -> {
          it.showInfo.asType<HomeAdvertBean>()?.let { data ->
            items.add(data)
          }
        }
      }
    }
    return items
  }

  /** show_info as Gson read it (maps and lists) made into [T]; null when it has another shape. */
  private inline fun <reified T> Any?.asType(): T? = this?.let {
    // Serialising to a JSON tree and parsing back turns the loose maps and lists into T. The
    // reified TypeToken keeps generic arguments such as List<FoodShopBean> at runtime.
    try {
      val gson = com.google.gson.Gson()
      gson.fromJson<T>(gson.toJsonTree(it), object : com.google.gson.reflect.TypeToken<T>() {}.type)
    } catch (e: RuntimeException) {
      null
    }
  }

  companion object
}
