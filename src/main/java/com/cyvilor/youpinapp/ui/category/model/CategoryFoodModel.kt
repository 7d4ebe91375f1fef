/*
 * Loads the subcategories of one category together with a recommendation list for the current
 * position. requestDataList sends both CategoryApi requests and zips their results. It then
 * replaces the inherited items, flags the content as shown and publishes the recommendations.
 * Finally it invokes the caller's callback, whatever the outcome.
 */
package com.cyvilor.youpinapp.ui.category.model

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.CategoryBean2
import com.cyvilor.youpinapp.data.CategoryResponse
import com.cyvilor.youpinapp.data.api.CategoryApi
import com.cyvilor.youpinapp.data.dto.PopularRecommendBean
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.util.ext.applyDefaultSchedulers
import com.uber.autodispose.AutoDispose
import io.github.evnevan.fast4android.arch.util.wrap
import io.github.evnevan.pomelo.ResponseHolder
import io.github.evnevan.pomelo.network.ServiceLocator
import io.github.evnevan.pomelo.service.ServiceConfig
import io.github.evnevan.pomelo.service.createServiceConfig
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class CategoryFoodModel : BaseCategoryFoodModel() {

  var categoryId: String? = null

  var searchKey: String? = ""

  var keyword: String? = null

  private val apiProvider: ServiceConfig = createServiceConfig()

  /**
   * Resolved on each access from the configured base URL, falling back to the locator's default.
   */
  private val api: CategoryApi
    get() {
      return apiProvider.baseUrl?.run {
        ServiceLocator.getInstance().create(this, CategoryApi::class.java)
      } ?: ServiceLocator.getInstance().create(CategoryApi::class.java)
    }

  override fun requestDataList(requestEndCallback: () -> Unit) {
    val location = UserRepository.getInstance().getLocation()
    // Unlike the full-category model, this method has no guard, so without a successful fix both
    // requests go out with 0.0, 0.0.
    var lon: Double = 0.0
    var lat: Double = 0.0
    if (location != null) {
      if (location.errorCode == 0) { // “0”即为定位成功
        lon = location.longitude
        lat = location.latitude
      }
    }

    val categoryFoodApi = api.getCategoryFood(categoryId, lon, lat, keyword)
        .applyDefaultSchedulers()
        .subscribeOn(Schedulers.io())

    val recommendApi = api.getRecommendList(categoryId, lon, lat)
        .applyDefaultSchedulers()
        .subscribeOn(Schedulers.io())

    // Zip emits only when both requests succeed. If either one fails, the combiner never runs and
    // items keep their previous contents.
    Single.zip(categoryFoodApi, recommendApi, BiFunction<CategoryResponse, ArrayList<PopularRecommendBean>, Unit> { response, recommendList ->
      val list = response.list ?: arrayListOf()
      // Prepends an entry carrying the current categoryId. A response list [X, Y] becomes items
      // [entry, X, Y], and a null list yields just the entry.
      list.add(0, CategoryBean2(name = "全部", categoryid1Guid = categoryId, imgUrl = R.mipmap.icon_category_all))
      items.clear()
      items.addAll(list)
      showContent.value = true
      recommends.value = recommendList
    }).wrap().`as`(AutoDispose.autoDisposable(this))
        .subscribe(ResponseHolder<Unit> {
          // The callback runs on success and on error alike, so the caller can always end its
          // loading state.
          onSuccess { requestEndCallback() }
          onError { requestEndCallback() }
        })
  }
}
