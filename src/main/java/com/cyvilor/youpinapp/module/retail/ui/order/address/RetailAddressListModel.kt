/*
 * Backs the retail address picker. It fetches the addresses around a shop and deletes addresses
 * through EvaluationApi, and it exposes the results as observable fields. pageState starts at
 * LOADING, and queryAddress's response blocks hand it EMPTY_DATA, ORIGIN or LOAD_ERROR. The other
 * fields carry the fetched ShippingAddress, its selected entry and a deletion flag. Each request
 * is tied to this view model through AutoDispose.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.address

import androidx.lifecycle.u

import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.BaseResponse
import com.cyvilor.youpinapp.data.dto.AvailableItem
import com.cyvilor.youpinapp.data.dto.ShippingAddress
import com.cyvilor.youpinapp.data.pojo.AppLocation
import com.cyvilor.youpinapp.network.api.retail.service.EvaluationApi
import com.cyvilor.youpinapp.util.ext.withLoading
import com.uber.autodispose.AutoDispose
import io.github.evnevan.fast4android.arch.util.d
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable

class RetailAddressListModel : AutoDisposeViewModel() {
  private val apiHolder: io.github.evnevan.pomelo.h.a = io.github.evnevan.pomelo.h.b.a()

  val deleteSuccess = u<Boolean>()

  // Uses the holder's base url when one is set, the default one otherwise
  private val api: EvaluationApi
    get() {
      // Runs on every read of api, so deleteAddress and queryAddress each resolve the service at
      // the moment they run.
      val serverUrl = apiHolder.a()
      return if (serverUrl == null) {
        io.github.evnevan.pomelo.NetworkManager.getService(EvaluationApi::class.java)
      } else {
        io.github.evnevan.pomelo.NetworkManager.getService(serverUrl, EvaluationApi::class.java)
      }
    }

  fun deleteAddress(id: String) {
    // With this view model as the AutoDispose scope, the subscription is disposed when that scope
    // ends.
    d.a(api.deleteAddress(id))
      .`as`(AutoDispose.autoDisposable(this))
      .subscribe(io.github.evnevan.pomelo.a<BaseResponse<Any>> {
        b {
          deleteSuccess.b(true)
        }
      })
  }

  /**
   * Stays LOADING until one of queryAddress's response blocks replaces it.
   */
  val pageState = PageStateObservable(PageState.LOADING)
  val shippingAddress = u<ShippingAddress>()
  val defaultAddress = u<AvailableItem?>()

  /**
   * The serviceRange default reads the property at call time, so a value assigned beforehand
   * applies to calls that omit the argument.
   */
  fun queryAddress(
    location: AppLocation?,
    shopLat: String,
    shopLng: String,
    shopId: String?,
    serviceRange:String = this.serviceRange,
    deliveryCost: String = "",
    deliveryType: Int = 2
  ) {
    // Arguments follow the API's order: user coordinates, shop id, shop coordinates, then range,
    // cost and type. With a null location, toString() on the null result sends the text "null" for
    // both coordinates.
    api.queryAddress(
      location?.latitude.toString(),
      location?.longitude.toString(),
      shopId,
      shopLat,
      shopLng,
      serviceRange,
      deliveryCost,
      deliveryType
    ).withLoading()
      .`as`(AutoDispose.autoDisposable(this))
      .subscribe(io.github.evnevan.pomelo.a<ShippingAddress> {
        b {
          shippingAddress.b(it)
          // The address the server marks as selected (the newest reachable one), or none.
          defaultAddress.b(it.available?.firstOrNull { item -> item.isSelected })
          // EMPTY_DATA only when both lists are null or empty. For example, an empty available
          // list with one unreachable address still gives ORIGIN.
          if (it.notAvailable.isNullOrEmpty() && it.available.isNullOrEmpty()) {
            pageState.a(PageState.EMPTY_DATA)
          } else {
            pageState.a(PageState.ORIGIN)
          }
        }
        a {
          pageState.a(PageState.LOAD_ERROR)
        }
      })
  }

  /**
   * Used as queryAddress's default range; assign it before a query that leaves that argument out.
   */
  var serviceRange: String = ""
}
