/*
 * Loads the whole category tree for the user's current position and exposes it to a list screen.
 * requestDataList reads the location from UserRepository, calls CategoryApi, then sets the
 * inherited page state and fills the inherited categories and items lists.
 */
package com.cyvilor.youpinapp.ui.category.model

import com.cyvilor.youpinapp.data.CategoryResponse
import com.cyvilor.youpinapp.data.api.CategoryApi
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.util.ext.applyDefaultSchedulers
import com.uber.autodispose.AutoDispose
import io.github.evnevan.pomelo.ResponseHolder
import io.github.evnevan.pomelo.network.ServiceLocator
import io.github.evnevan.pomelo.service.ServiceConfig
import io.github.evnevan.pomelo.service.createServiceConfig
import io.github.evnevan.pomelo.state.PageState
import java.io.IOException

class CategoryAllModel : BaseCategoryAllModel() {

  private val apiProvider: ServiceConfig = createServiceConfig()

  /**
   * Built again on each access, from the configured base URL when one is set and otherwise from
   * the locator's default.
   */
  private val api: CategoryApi
    get() {
      return apiProvider.baseUrl?.run {
        ServiceLocator.getInstance().create(this, CategoryApi::class.java)
      } ?: ServiceLocator.getInstance().create(CategoryApi::class.java)
    }

  override fun requestDataList() {
    val location = UserRepository.getInstance().getLocation()
    var lon: Double = 0.0
    var lat: Double = 0.0
    if (location != null) {
      if (location.errorCode == 0) { // “0”即为定位成功
        lon = location.longitude
        lat = location.latitude
      }
    }

    // The coordinates stay 0.0 when the location is null or failed, so no request is sent and the
    // page state is left unchanged.
    if (lon == 0.0 && lat == 0.0) {
      return
    }

    api.getCategoryFood("-2", lon, lat)
        .applyDefaultSchedulers()
        .`as`(AutoDispose.autoDisposable(this))
        .subscribe(ResponseHolder<CategoryResponse> {
          onSuccess {
            if (it.list.isNullOrEmpty()) {
              pages.setState(PageState.EMPTY_DATA)
            } else {
              pages.setState(PageState.ORIGIN)
              categories.addAll(it.list)
              // Flattens the tree so each parent is followed by its children: for parents A(a1,
              // a2) and B(b1), items gets A, a1, a2, B, b1, with parentIndex 0 for a1 and a2 and 1
              // for b1.
              val list = arrayListOf<Any>()
              it.list.forEachIndexed { index, parent ->
                list.add(parent)
                parent.children?.forEach {
                  it.parentIndex = index
                  list.add(it)
                }
              }
              items.addAll(list)
            }
          }
          onError {
            // IO failures are shown as network errors, and any other error becomes a load error.
            if (it is IOException) {
              pages.setState(PageState.NETWORK_ERROR)
            } else {
              pages.setState(PageState.LOAD_ERROR)
            }
          }
        })
  }
}
