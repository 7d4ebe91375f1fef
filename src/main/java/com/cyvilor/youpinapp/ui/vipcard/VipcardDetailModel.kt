/*
 * Holds the data behind a VIP card detail screen and loads it from the shop and user services,
 * each request keyed by suid. Every request is scheduled with ioAsyncScheduler, bound to this
 * model's lifetime through autoDisposable, and handed to a subscriber; most callbacks are built
 * with this model so they can reach its fields. cardDetail and balanceRecord read ids from
 * vipCardUserDetail, so userVipDetail must have delivered a value first. Balance pages flow into
 * recordData, and total_amt selects the deposit activity.
 */
package com.cyvilor.youpinapp.ui.vipcard

import android.annotation.SuppressLint
import android.app.Activity

import androidx.lifecycle.MutableLiveData

import com.cyvilor.youpinapp.common.AppProgressDialogController
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.dto.VipCardBeanDepositActivityInfo
import com.cyvilor.youpinapp.data.dto.VipCardCouponBean
import com.cyvilor.youpinapp.data.dto.VipCardCouponDetail
import com.cyvilor.youpinapp.data.dto.VipCardDetailBean
import com.cyvilor.youpinapp.data.dto.VipCardListBean
import com.cyvilor.youpinapp.data.dto.VipCardPayResultBean
import com.cyvilor.youpinapp.data.dto.VipCardRecharge
import com.cyvilor.youpinapp.data.dto.VipCardUnclaimedBean
import com.cyvilor.youpinapp.data.dto.VipCardUserDetail
import com.cyvilor.youpinapp.data.remote.ShopService
import com.cyvilor.youpinapp.data.remote.UserService
import com.cyvilor.youpinapp.util.ext.mapData
import com.uber.autodispose.AutoDispose.autoDisposable

import io.github.evnevan.fast4android.arch.util.ioAsyncScheduler
import io.github.evnevan.pomelo.AndroidSubscriber
import io.github.evnevan.pomelo.ProgressDialogSubscriber
import io.github.evnevan.pomelo.collections.AsyncDiffObservableList
import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.pager.rx.LoadSubscriber
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable
import io.github.evnevan.pomelo.utilities.findService
import io.reactivex.disposables.Disposable

class VipcardDetailModel : AutoDisposeViewModel() {
  var observable: Disposable? = null

  private val shopService: ShopService by findService()
  private val userService: UserService by findService()

  var vipCardUserDetail = MutableLiveData<VipCardUserDetail>()
  var vipCardDetailBean = MutableLiveData<VipCardDetailBean>()
  var vipCardListBean = MutableLiveData<List<VipCardListBean>>()
  var vipCardCouponBeans = MutableLiveData<List<VipCardCouponBean>>()
  var unclaimedBenas = MutableLiveData<List<VipCardUnclaimedBean>>()
  var vip_id = MutableLiveData<Int>()
  /**
   * Starts at 1, which checkActivityInfo reads as 0.01 after dividing by 100; the non-null start
   * keeps the !! there from throwing.
   */
  val total_amt = MutableLiveData<Int>().apply {
    this.value = 1
  }
  var payResultBean = MutableLiveData<VipCardPayResultBean>()
  val pageStateObservable = PageStateObservable(PageState.LOADING)

  /**
   * Filled page by page from balanceRecord results and diffed with RecordDataDiffCallback whenever
   * it is replaced or appended.
   */
  val recordData = AsyncDiffObservableList(RecordDataDiffCallback())
  val couponDetials = MutableLiveData<VipCardCouponDetail>()

  var rechargeBean: VipCardRecharge? = null

  /**
   * Must be assigned before any request method runs; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var suid: String

  @SuppressLint("CheckResult")
  fun userVipDetail(canJump: Boolean = true) {
    shopService.userDetail(suid)
        .ioAsyncScheduler()
        .mapData()
        .`as`(autoDisposable(this))
        .subscribe(AndroidSubscriber(UserVipDetailCallback(this, canJump)))
  }

  @SuppressLint("CheckResult")
  fun userVipDetail(canJump: Boolean = true, block:(VipCardUserDetail) -> Unit) {
    shopService.userDetail(suid)
        .ioAsyncScheduler().mapData()
        .`as`(autoDisposable(this))
        .subscribe(AndroidSubscriber(UserVipDetailBlockCallback(this, canJump, block)))
  }

  fun cardDetail(activity: Activity) {
    // The !! throws if vipCardUserDetail has no value yet, so the user detail must already be
    // loaded.
    shopService.cardDetail(suid, vipCardUserDetail.value!!.cardId)
        .ioAsyncScheduler().mapData()
        .`as`(autoDisposable(this))
        .subscribe(ProgressDialogSubscriber(activity, AppProgressDialogController(), CardDetailCallback(this)))
  }

  fun cardList(activity: Activity) {
    shopService.cardList(suid)
        .ioAsyncScheduler().mapData()
        .`as`(autoDisposable(this))
        .subscribe(ProgressDialogSubscriber(activity,
            AppProgressDialogController(),
            CardListCallback(this)))
  }

  fun getVipcard(card_id: String) {
    // There is no mapData here, so GetVipcardCallback receives the service's response as is rather
    // than its mapped data.
    userService.getVipcard(
        suid = suid,
        card_id = card_id
    )
        .ioAsyncScheduler()
        .`as`(autoDisposable(this))
        .subscribe(AndroidSubscriber(GetVipcardCallback(this)))
  }

  /**
   * The caller configures the subscriber through block; the total_amt parameter shadows the
   * property of the same name, so the argument is sent, not the LiveData value.
   */
  fun recharge(
    card_id: String,
    total_amt: Int,
    block: AndroidSubscriber<VipCardRecharge>.() -> Unit
  ) {
    userService.recharge(
        suid = suid,
        card_id = card_id,
        total_amt = total_amt
    ).ioAsyncScheduler()
        .mapData()
        .`as`(autoDisposable(this))
        .subscribe(AndroidSubscriber(block))
  }

  fun rechargeQuery(
    order_id: String,
    block: AndroidSubscriber<VipCardPayResultBean>.() -> Unit
  ) {
    // singleOrError fails the subscriber if the mapped stream ends empty or emits more than one
    // item; scheduling is applied after it.
    userService.rechargeQuery(
        suid = suid,
        order_id = order_id
    )
        .mapData()
        .singleOrError()
        .ioAsyncScheduler()
        .`as`(autoDisposable(this))
        .subscribe(AndroidSubscriber(block))
  }

  fun userCoupon(type: Int) {
    // type is passed through as the vip_id, the same as in couponList.
    shopService.userCoupon(
        suid = suid,
        vip_id = type
    )
        .ioAsyncScheduler()
        .mapData()
        .`as`(autoDisposable(this))
        .subscribe(AndroidSubscriber(UserCouponCallback(this)))
  }

  fun couponList(type: Int) {
    shopService.couponList(
        suid = suid,
        vip_id = type
    )
        .ioAsyncScheduler().mapData()
        .`as`(autoDisposable(this))
        .subscribe(AndroidSubscriber(CouponListCallback(this)))
  }

  fun getCoupon(coupon_id: String) {
    // GetCouponCallback is passed as a single shared instance, without this model, and the
    // response is not mapped.
    userService.getCoupon(suid, coupon_id)
        .ioAsyncScheduler()
        .`as`(autoDisposable(this))
        .subscribe(AndroidSubscriber(GetCouponCallback))
  }

  fun balanceRecord(
    page: Int,
    controller: LoadController,
    pageState: PageStateObservable
  ) {
    // The !! needs vipCardUserDetail loaded; the lambda compares the requested page with it.page,
    // so requesting page 2 passes for a response page of 2 or 3 and fails for 1.
    userService.balanceRecord(page = page, vip_id = vipCardUserDetail.value!!.vipId)
        .ioAsyncScheduler()
        .mapData()
        .`as`(autoDisposable(this))
        .subscribe(LoadSubscriber(controller, { page <= it.page }, pageState, BalanceRecordHandler(this, controller, page)))
  }

  // Returns the last activity whose recharge threshold is reached by the current amount (stored in cents).
  fun checkActivityInfo(deposit_activity_info: List<VipCardBeanDepositActivityInfo>?): VipCardBeanDepositActivityInfo? {
    // Later matches overwrite earlier ones, so list order decides, not the largest threshold; null
    // or empty input, or no match, returns null. Example: total_amt 5000 becomes 50.0, and
    // thresholds 30, 50, 100 in that order yield the 50 entry.
    var vipCardBeanDepositActivityInfo: VipCardBeanDepositActivityInfo? = null
    deposit_activity_info?.forEach {
      // Dividing by 100.0 keeps fractions: an amount of 150 compares as 1.5, not 1.
      if (total_amt.value!! / 100.toDouble() >= it.recharge_money.toDouble()) {
        vipCardBeanDepositActivityInfo = it
      }
    }
    return vipCardBeanDepositActivityInfo
  }

  fun couponDetail(couponId: Int) {
    shopService.couponDetail(
        suid = suid,
        coupon_id = couponId.toString()
    )
        .ioAsyncScheduler()
        .mapData()
        .`as`(autoDisposable(this))
        .subscribe(AndroidSubscriber(CouponDetailCallback(this)))
  }
}
