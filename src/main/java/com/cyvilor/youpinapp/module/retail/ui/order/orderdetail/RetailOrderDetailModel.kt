/*
 * Loads and acts on one retail order: fetching its detail, binding a coupon, cancelling,
 * confirming receipt, reordering and collecting the shop. Each method builds a request on
 * EvaluationApi or IntegralApi, runs it through applySchedulers (except joinLifeCircle), binds it
 * to this view model with AutoDispose and subscribes a ResponseHolder or ActivityObserver. Results
 * go to the shared pageState, the LiveData fields, goodsListAdapter or caller callbacks. The block
 * near the end re-exposes some of these fields and methods under other names by delegation.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.orderdetail

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.common.LoadingConfig
import com.cyvilor.youpinapp.data.BaseResponse
import com.cyvilor.youpinapp.data.exception.BusinessException
import com.cyvilor.youpinapp.data.service.IntegralApi
import com.cyvilor.youpinapp.network.api.retail.service.EvaluationApi
import com.cyvilor.youpinapp.module.retail.data.dto.CouponItem
import com.cyvilor.youpinapp.module.retail.data.dto.GoodsListItem
import com.cyvilor.youpinapp.module.retail.data.dto.RetailConfirmGoodsResponse
import com.cyvilor.youpinapp.module.retail.data.dto.RetailConfirmOrderResponse
import com.cyvilor.youpinapp.module.retail.data.dto.RetailOrderDetail
import com.cyvilor.youpinapp.util.ext.withLoading
import com.uber.autodispose.AutoDispose
import io.github.evnevan.fast4android.arch.util.applySchedulers
import io.github.evnevan.fast4android.base.ToastUtil
import io.github.evnevan.pomelo.ActivityObserver
import io.github.evnevan.pomelo.ResponseHolder
import io.github.evnevan.pomelo.service.ServiceLocator
import io.github.evnevan.pomelo.collections.ObservableListAdapter
import io.github.evnevan.pomelo.config.ServiceConfig
import io.github.evnevan.pomelo.config.ServiceConfigFactory
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable
import java.io.IOException

class RetailOrderDetailModel : AutoDisposeViewModel() {

  /**
   * Each service has its own config from ServiceConfigFactory.create(); its name decides which
   * registered instance of the API is used.
   */
  private val evaluationConfig: ServiceConfig = ServiceConfigFactory.create()
  private val integralConfig: ServiceConfig = ServiceConfigFactory.create()

  /**
   * The getter runs on every access, so the lookup repeats per request: a null name asks the
   * locator by type alone, any other name asks by name and type.
   */
  private val evaluationApi: EvaluationApi
    get() = if (evaluationConfig.name == null)
      ServiceLocator.getInstance().get(EvaluationApi::class.java)
    else
      ServiceLocator.getInstance().get(evaluationConfig.name!!, EvaluationApi::class.java)

  /**
   * Same lookup rule as evaluationApi, driven by integralConfig.
   */
  private val integralApi: IntegralApi
    get() = if (integralConfig.name == null)
      ServiceLocator.getInstance().get(IntegralApi::class.java)
    else
      ServiceLocator.getInstance().get(integralConfig.name!!, IntegralApi::class.java)

  val pageState = PageStateObservable(PageState.LOADING) // 页面状态

  val toastMessage = androidx.lifecycle.u<String>()

  val couponItem = MutableLiveData<CouponItem>()

  val orderDetail = androidx.lifecycle.u<RetailOrderDetail>()

  val confirmOrderResponse = androidx.lifecycle.u<RetailConfirmOrderResponse>()

  val confirmGoodsResponse = androidx.lifecycle.u<RetailConfirmGoodsResponse>()

  /**
   * Filled only by queryOrderDetail's success handlers; items are compared with
   * GoodsItemDiffCallback.
   */
  val goodsListAdapter = ObservableListAdapter(GoodsItemDiffCallback())

  fun queryOrderDetail(
    activity: Activity? = null,
    orderId: String
  ) {
    // With an activity the request uses an ActivityObserver with a LoadingConfig; without one a
    // plain ResponseHolder is used. Only the activity-less branch maps an IOException to
    // NETWORK_ERROR; the activity branch sets LOAD_ERROR for every error.
    val subscriber: ResponseHolder<BaseResponse<RetailOrderDetail>> = if (activity != null) {
      ActivityObserver<BaseResponse<RetailOrderDetail>>(activity, LoadingConfig()) {
        onSuccess {
          // Only an orderId that is present and empty counts as a failed load: "" gives true ==
          // true, so msg is shown and LOAD_ERROR set; a null orderId gives null == true, which is
          // false, so the page goes to ORIGIN.
          if (it.data.orderId?.isEmpty() == true) {
            ToastUtil.show(it.msg)
            pageState.setState(PageState.LOAD_ERROR)
          } else {
            pageState.setState(PageState.ORIGIN)
          }

          // Runs in both outcomes, so even a failed load replaces the goods list; a null goodsList
          // becomes an empty list and clears the adapter.
          goodsListAdapter.setData(it.data.goodsList.orEmpty())
          orderDetail.b(it.data)
        }

        onError {
          pageState.setState(PageState.LOAD_ERROR)
        }
      }
    } else {
      ResponseHolder<BaseResponse<RetailOrderDetail>> {
        onSuccess {
          if (it.data.orderId?.isEmpty() == true) {
            ToastUtil.show(it.msg)
            pageState.setState(PageState.LOAD_ERROR)
          } else {
            pageState.setState(PageState.ORIGIN)
          }

          goodsListAdapter.setData(it.data.goodsList.orEmpty())
          orderDetail.b(it.data)
        }

        onError {
          if (it is IOException) {
            pageState.setState(PageState.NETWORK_ERROR)
          } else {
            pageState.setState(PageState.LOAD_ERROR)
          }
        }
      }
    }
    // autoDisposable(this) ties the subscription to this view model's scope.
    evaluationApi
      .getOrderDetail(orderId)
      .applySchedulers()
      .`as`(AutoDispose.autoDisposable(this))
      .subscribe(subscriber)
  }

  /**
   * 零售绑定优惠券
   */
  fun bindCoupon(
    activity: Activity,
    orderId: String,
    shopId: String,
    uid: String,
    couponId: String? = "",
    couponCode: String? = ""
  ) {
    // Null coupon id or code are sent as empty strings, so the API always gets non-null values.
    evaluationApi
      .bindCoupon(
        orderId,
        shopId,
        uid,
        couponId ?: "",
        couponCode ?: ""
      )
      .applySchedulers()
      .`as`(AutoDispose.autoDisposable(this))
      .subscribe(ActivityObserver(activity, LoadingConfig()) {
        onSuccess {
          confirmOrderResponse.b(it.data)
        }

        // A BusinessException carries the server response, whose msg is shown; any other failure
        // shows a fixed "submission failed" text.
        onError {
          if (it is BusinessException) {
            ToastUtil.show(it.response.msg)
          } else {
            ToastUtil.show("提交失败")
          }
        }
      })
  }

  /**
   * 取消订单
   */
  fun cancelOrder(
    orderId: String,
    reason: String,
    reasonId: Int,
    type: Int,
    otherReason: String = "",
    img: String = "",
    count: Int = 1,
    goodsList: String = ""
  ) {
    evaluationApi
      .cancelOrder(
        orderId,
        reason,
        reasonId,
        type,
        otherReason,
        img,
        count,
        goodsList
      )
      .applySchedulers()
      .`as`(AutoDispose.autoDisposable(this))
      .subscribe(ResponseHolder<BaseResponse<Any>> {
        // Only success is handled, using the response msg; errors get no handler in this method.
        onSuccess { res ->
          toastMessage.b(res.msg)
        }
      })
  }

  /**
   * 零售确认收货
   */
  fun bindConfirm(
    orderId: String,
    shopId: String,
    uid: String,
    activity: Activity?
  ) {
    // Both branches treat every error as LOAD_ERROR and every success as ORIGIN, whatever the
    // content; the response type is RetailConfirmGoodsResponse itself, not wrapped in
    // BaseResponse.
    val subscriber: ResponseHolder<RetailConfirmGoodsResponse> = if (activity != null) {
      ActivityObserver<RetailConfirmGoodsResponse>(activity, LoadingConfig()) {
        onSuccess {
          pageState.setState(PageState.ORIGIN)
          confirmGoodsResponse.b(it)
        }

        onError {
          pageState.setState(PageState.LOAD_ERROR)
        }
      }
    } else {
      ResponseHolder<RetailConfirmGoodsResponse> {
        onSuccess {
          pageState.setState(PageState.ORIGIN)
          confirmGoodsResponse.b(it)
        }

        onError {
          pageState.setState(PageState.LOAD_ERROR)
        }
      }
    }
    // withLoading is added after the schedulers, on top of the LoadingConfig given to an
    // ActivityObserver.
    evaluationApi
      .confirmOrder(
        orderId,
        shopId,
        uid
      )
      .applySchedulers()
      .withLoading()
      .`as`(AutoDispose.autoDisposable(this))
      .subscribe(subscriber)
  }


  fun retailAgainOrder(
    uid: String,
    shopSubId: String,
    orderId: String,
    callback: ((code: Int, msg: String) -> Unit)?
  ) {
    evaluationApi
      .retailAgainOrder(uid, shopSubId, orderId)
      .applySchedulers()
      .`as`(AutoDispose.autoDisposable(this))
      .subscribe(ResponseHolder<BaseResponse<Any>> {
        // The optional callback gets the code and msg only on success, so the caller can branch on
        // code; nothing is reported on error.
        onSuccess { res ->
          callback?.invoke(res.code, res.msg)
        }
      })
  }


  fun joinLifeCircle(
    activity: Activity,
    type: Int,
    shopId: String,
    shopName: String,
    logoImg: String,
    successCallback: () -> Unit
  ) {
    // collectShop is always sent with the fixed action "collect" plus the caller's type;
    // successCallback runs only on success.
    integralApi
      .collectShop(shopId, "collect", shopName, logoImg, type)
      .withLoading()
      .`as`(AutoDispose.autoDisposable(this))
      .subscribe(ActivityObserver(activity, LoadingConfig()) {
        onSuccess {
          successCallback.invoke()
        }
      })
  }

  // ---- Forms the detail screens call ----

  /** The coupon chosen for paying an unpaid order. */
  val selectedCoupon: MutableLiveData<CouponItem> get() = couponItem

  /**
   * Returns the same adapter instance as goodsListAdapter.
   */
  val goodsList get() = goodsListAdapter

  /**
   * Passes its arguments straight to queryOrderDetail, so the activity rules there apply.
   */
  fun loadOrderDetail(activity: Activity? = null, orderId: String) = queryOrderDetail(activity, orderId)

  /** An order paid after the meal: the server checks the order's goods first (answer in confirmGoodsResponse). */
  fun loadOrderDetail(orderId: String, shopSubId: String, uid: String, activity: Activity?) =
    bindConfirm(orderId, shopSubId, uid, activity)

  /** Paying an order paid after the meal: binds the chosen coupon and gets the amount to pay. */
  fun confirmOrder(activity: Activity, orderId: String, shopSubId: String, shopId: String, couponId: String?) =
    bindCoupon(activity, orderId, shopSubId, shopId, couponId)

  /**
   * Reorders the arguments into retailAgainOrder's uid-first order.
   */
  fun orderAgain(shopSubId: String, uid: String, orderId: String, callback: ((code: Int, msg: String) -> Unit)?) =
    retailAgainOrder(uid, shopSubId, orderId, callback)

  /**
   * Both checks use equality, so an item whose contents change counts as a different item and is
   * reported as a removal plus an insertion, not an in-place change.
   */
  class GoodsItemDiffCallback : DiffUtil.ItemCallback<GoodsListItem>() {
    override fun areContentsTheSame(
      oldItem: GoodsListItem,
      newItem: GoodsListItem
    ) = oldItem == newItem

    override fun areItemsTheSame(
      oldItem: GoodsListItem,
      newItem: GoodsListItem
    ) = oldItem == newItem
  }
}
