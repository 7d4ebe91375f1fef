/*
 * Loads coupon lists page by page and lets the user claim a coupon. The pager calls onLoad with a
 * page value. The result goes either to allCoupons or to searchResults, chosen by whether keyword
 * is empty. Each load also updates pageState and, for the first page, hasData. receiveCoupon posts
 * receiveSuccess once a claim succeeds. Each request builds its API through ServiceLocator. The
 * API uses an overriding base URL from its ServiceConfig when one is set, and every subscription
 * is bound to this ViewModel with AutoDispose.
 */
package com.cyvilor.youpinapp.ui.home.coupon

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.common.LoadingConfig
import com.cyvilor.youpinapp.data.dto.HomeCoupon
import com.cyvilor.youpinapp.data.api.CategoryApi
import com.cyvilor.youpinapp.data.api.IntegralApi
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.net.retail.data.api.RetailApi
import com.cyvilor.youpinapp.util.ext.applyLoading
import com.uber.autodispose.AutoDispose
import io.github.evnevan.pomelo.ActivityObserver
import io.github.evnevan.pomelo.network.ServiceLocator
import io.github.evnevan.pomelo.adapter.ObservableListAdapter
import io.github.evnevan.pomelo.service.ServiceConfig
import io.github.evnevan.pomelo.service.ServiceConfigFactory
import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.pager.load.LoadListener
import io.github.evnevan.pomelo.pager.rx.PagerSubscriber
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable

class CouponListModel : AutoDisposeViewModel(), LoadListener {

  /**
   * Coupon type codes sent to getCoupons as the first argument: 1 available, 2 used, 3 expired.
   */
  companion object {
    private var TYPE_AVAILABLE = 1
    fun getTypeAvailable(): Int = TYPE_AVAILABLE
    private var TYPE_USED = 2
    fun getTypeUsed(): Int = TYPE_USED
    private var TYPE_EXPIRED = 3
    fun getTypeExpired(): Int = TYPE_EXPIRED
  }

  private val couponApiProvider: ServiceConfig = ServiceConfigFactory.create()

  private val couponRepoProvider: ServiceConfig = ServiceConfigFactory.create()

  private val shopCouponProvider: ServiceConfig = ServiceConfigFactory.create()

  /**
   * When the config has no URL, the API is created without an explicit base URL. The same rule
   * applies to the two getters below, and all three are resolved again on every call.
   */
  private fun getShopCouponApi() = if (shopCouponProvider.url() == null) {
    ServiceLocator.getInstance().create(RetailApi::class.java)
  } else {
    ServiceLocator.getInstance()
        .create(shopCouponProvider.url(), RetailApi::class.java)
  }

  private fun getCouponApi() = if (couponApiProvider.url() == null) {
    ServiceLocator.getInstance().create(CategoryApi::class.java)
  } else {
    ServiceLocator.getInstance()
        .create(couponApiProvider.url(), CategoryApi::class.java)
  }

  private fun getCouponRepository() = if (couponRepoProvider.url() == null) {
    ServiceLocator.getInstance().create(IntegralApi::class.java)
  } else {
    ServiceLocator.getInstance()
        .create(couponRepoProvider.url(), IntegralApi::class.java)
  }

  /**
   * Posted only after a first page loads: true when that page has at least one item.
   */
  val hasData = MutableLiveData<Boolean>()

  /**
   * Only ever posted as true, after a claim succeeds; the observer handles no other outcome here.
   */
  val receiveSuccess = MutableLiveData<Boolean>()

  /**
   * couponType starts as the used type (2). An empty keyword sends results to allCoupons; any
   * other value sends them to searchResults.
   */
  var couponType: Int = getTypeUsed()
  var keyword = ""

  /**
   * onLoad casts pagerValue to Int, so this starting value must stay an Int.
   */
  override fun defaultValue(): Any {
    return 1
  }

  val pageState = PageStateObservable(PageState.ORIGIN)

  /**
   * Both checks compare only id, so an item whose id is unchanged is never redrawn, even if its
   * other fields differ.
   */
  val searchResults = ObservableListAdapter(object : DiffUtil.ItemCallback<HomeCoupon>() {

    override fun areItemsTheSame(oldItem: HomeCoupon, newItem: HomeCoupon): Boolean {
      return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: HomeCoupon, newItem: HomeCoupon): Boolean {
      return oldItem.id == newItem.id
    }
  })

  val allCoupons = ObservableListAdapter(object : DiffUtil.ItemCallback<HomeCoupon>() {

    override fun areItemsTheSame(oldItem: HomeCoupon, newItem: HomeCoupon): Boolean {
      return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: HomeCoupon, newItem: HomeCoupon): Boolean {
      return oldItem.id == newItem.id
    }

  })

  /**
   * A missing location turns into the string "null" for both coordinates, because toString on a
   * null receiver returns "null". Each page asks for 10 items.
   */
  override fun onLoad(controller: LoadController, pagerValue: Any, isRefresh: Boolean) {
    val location = UserRepository.instance.getLocation()
    getCouponApi()
        .getCoupons(
            couponType,
            pagerValue as Int,
            location?.latitude.toString(),
            location?.longitude.toString(), 10, keyword
        )
        .applyLoading()
        .`as`(AutoDispose.autoDisposable(this))
        .subscribe(PagerSubscriber(controller, { it.isEmpty() }, pageState) {

          // Example: a first page with an empty keyword and zero items clears allCoupons, posts
          // hasData false and sets EMPTY_DATA.
          success { data ->
            // the first page replaces the list, later pages are appended
            if (controller.isFirstPage(pagerValue)) {
              if (keyword.isEmpty()) {
                allCoupons.setData(data)
              } else {
                searchResults.setData(data)
              }

              hasData.postValue(data.isNotEmpty())
              pageState.setPageState(if (data.isEmpty()) PageState.EMPTY_DATA else PageState.ORIGIN)
            } else {
              if (keyword.isEmpty()) {
                allCoupons.addData(data)
              } else {
                searchResults.addData(data)
              }
              pageState.setPageState(PageState.ORIGIN)
            }
            controller.loadComplete()
          }

          // A failed later page keeps the items already shown and goes back to ORIGIN; only a
          // failed first page shows LOAD_ERROR.
          error {
            pageState.setPageState(if (controller.isFirstPage(pagerValue)) PageState.LOAD_ERROR else PageState.ORIGIN)
          }
        })
  }

  /**
   * Shop coupons go through RetailApi with shopSuid. Other coupons are exchanged through
   * IntegralApi, where shopSuid is ignored, so its empty default only matters for shop claims.
   */
  fun receiveCoupon(activity: Activity, isShopCoupon: Boolean, suid: String, couponId: String,
      shopSuid: String = "") {
    (if (isShopCoupon) {
      getShopCouponApi().receiveShopCoupon(
          suid, shopSuid, couponId
      )
    } else {
      getCouponRepository().exchangeCoupon(suid, couponId)
    })
        .applyLoading()
        .`as`(AutoDispose.autoDisposable(this))
        .subscribe(ActivityObserver(activity, LoadingConfig()) {
          success {
            receiveSuccess.postValue(true)
          }
        })
  }
}
