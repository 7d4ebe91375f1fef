/*
 * ViewModel for one shop's ordering page, keyed by the shop id it is built with.
 * queryPlaceOrderShopDetail runs four requests in parallel and merges the remote goods with the
 * counts in the locally stored cart. It then fills the category list, a flat list of category
 * names and goods, and the LiveData fields the page observes. preConfirmOrderCheckAsync and
 * consumeShoppingCart read that flat list and modelSupport, so they give useful results only after
 * the load has finished. The remaining methods send single requests for coupons, membership,
 * favorites and QR lookups, and hand the replies to result-handler objects.
 */
package com.cyvilor.youpinapp.ui.placeorder

import android.app.Activity
import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cyvilor.youpinapp.common.AppProgressDialogController
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.dto.CateGoodsItem
import com.cyvilor.youpinapp.data.dto.ConfirmGoods
import com.cyvilor.youpinapp.data.dto.GoodsItem
import com.cyvilor.youpinapp.data.dto.HasVip
import com.cyvilor.youpinapp.data.dto.PlaceOrderDetail
import com.cyvilor.youpinapp.data.dto.PlaceOrderEvalutaeDetail
import com.cyvilor.youpinapp.data.dto.PlaceOrderGoodList
import com.cyvilor.youpinapp.data.dto.PlaceOrderShopCoupon
import com.cyvilor.youpinapp.data.dto.PlaceOrderShopInfo
import com.cyvilor.youpinapp.data.dto.VipCardUserDetail
import com.cyvilor.youpinapp.data.exception.MinSellNotEnoughException
import com.cyvilor.youpinapp.data.exception.NotFoundCertainlyGoodException
import com.cyvilor.youpinapp.data.local.ShoppingCartRepository
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.data.remote.UserService
import com.cyvilor.youpinapp.util.calculator.PriceValueCalculator
import com.cyvilor.youpinapp.util.ext.mapData
import com.uber.autodispose.AutoDispose.autoDisposable
import com.uber.autodispose.ObservableSubscribeProxy
import io.github.evnevan.base.Fast4Android
import io.github.evnevan.fast4android.arch.util.ioAsyncScheduler
import io.github.evnevan.pomelo.AndroidSubscriber
import io.github.evnevan.pomelo.NetworkManager
import io.github.evnevan.pomelo.ProgressDialogSubscriber
import io.github.evnevan.pomelo.collections.AsyncDiffObservableList
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable
import io.github.evnevan.pomelo.utilities.FindService
import io.github.evnevan.pomelo.utilities.findService
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers

/**
 * Every request this model sends passes id as the shop identifier, and autoDisposable(this) ties
 * each subscription to the model's lifecycle.
 */
class PlaceOrderModel(val id: String) : AutoDisposeViewModel() {

  class PlaceOrderModelFactory(private val id: String)
    : ViewModelProvider.AndroidViewModelFactory(Fast4Android.CONTEXT as Application) {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      // modelClass is ignored and the cast is unchecked, so this factory can only produce
      // PlaceOrderModel.
      return PlaceOrderModel(id) as T
    }
  }

  private val userServiceFinder: FindService = findService()

  /**
   * The service is looked up on every access, so a host set on userServiceFinder later still
   * applies to the next request; with no host the manager's default service is used.
   */
  private val userService: UserService
    get() {
      val host = userServiceFinder.host
      return if (host == null) {
        NetworkManager.getInstance().getService(UserService::class.java)
      } else {
        NetworkManager.getInstance().getService(host, UserService::class.java)
      }
    }

  val pageStateObservable = PageStateObservable(PageState.LOADING)

  private val _detail = MutableLiveData<PlaceOrderDetail>()
  val detail: LiveData<PlaceOrderDetail> = _detail

  private val _detailGoodList = MutableLiveData<PlaceOrderGoodList>()
  val detailGoodList: LiveData<PlaceOrderGoodList> = _detailGoodList

  /**
   * Says whether packing charges count toward the price; both setPlaceOrderType and the detail
   * load recompute it.
   */
  var canCalculatePackage: Boolean = true

  private val _modelSupport = MutableLiveData<PlaceOrderShopInfo>()
  val modelSupport: LiveData<PlaceOrderShopInfo> = _modelSupport

  internal val _favorite = MutableLiveData(false)
  val favorite: LiveData<Boolean> = _favorite

  /**
   * 分类Tab
   */
  val primaryList = AsyncDiffObservableList<CateGoodsItem>(PrimaryListCallback())

  /**
   * 分类Tab下的子数据
   */
  val secondaryList = AsyncDiffObservableList<Any>(SecondaryListCallback())

  /**
   * 商品列表中当前显示的分类
   */
  private val _showTab = MutableLiveData<String>()
  val showTab: LiveData<String> = _showTab

  internal val _memberDetail = MutableLiveData<VipCardUserDetail>()
  val memberDetail: LiveData<VipCardUserDetail> = _memberDetail

  val isMember = ObservableBoolean()

  internal val _isShopOpenMember = MutableLiveData<Boolean>()
  val isShopOpenMember: LiveData<Boolean> = _isShopOpenMember

  private val _evaluateDetail = MutableLiveData<PlaceOrderEvalutaeDetail>()
  val evaluateDetail: MutableLiveData<PlaceOrderEvalutaeDetail> = _evaluateDetail

  private val _checkConfirmException = MutableLiveData<Throwable>()
  val checkConfirmException: LiveData<Throwable> = _checkConfirmException

  /**
   * 优惠券列表 数据
   */
  val shopCoupons = AsyncDiffObservableList<PlaceOrderShopCoupon>(ShopCouponsCallback())

  val memberCoupons = AsyncDiffObservableList<PlaceOrderShopCoupon>(MemberCouponsCallback())

  internal val _memberCoupon = MutableLiveData<List<PlaceOrderShopCoupon>>()
  val memberCoupon: MutableLiveData<List<PlaceOrderShopCoupon>> = _memberCoupon

  internal val _shopCoupon = MutableLiveData<List<PlaceOrderShopCoupon>>()
  val shopCoupon: MutableLiveData<List<PlaceOrderShopCoupon>> = _shopCoupon

  /**
   * 价格计算器
   */
  val priceValueCalculator = PriceValueCalculator.newInstance(id)

  private val _placeOrderType = MutableLiveData(3) // 0: 外带 1: 堂食 3: 外卖
  val placeOrderType: LiveData<Int> = _placeOrderType

  val placeOrderPeopleCount = MutableLiveData("1")// 1 默认

  /**
   * Only read by consumeShoppingCart for dine-in orders (type 1).
   */
  internal val _placeOrderTableNum = MutableLiveData("")

  val placeOrderTableNum: LiveData<String> = _placeOrderTableNum

  var selectedPosition: Int = 0

  /**
   * Sent as the order's bid only for dine-in orders.
   */
  internal var _bid: String = ""

  fun setPlaceOrderType(placeOrderType: Int) {
    _detailGoodList.value?.let {
      // If the goods list has not loaded yet, the flag is left unchanged, and the detail load
      // recomputes it from the stored type. For example, type 0 with packingChargesStatus "1"
      // gives true, and type 1 always gives false.
      canCalculatePackage = if (placeOrderType == 3 || placeOrderType == 0) {
        it.shopWaimai.packingChargesStatus == "1"
      } else false
    }
    _placeOrderType.value = placeOrderType
  }

  fun setPlaceOrderTableNum(tableNum: String) {
    _placeOrderTableNum.value = tableNum
  }

  fun setBid(bid: String) {
    _bid = bid
  }

  fun isLogin(): Boolean = UserRepository.getInstance().isLogin()

  /**
   * 查询详情与商品列表并且执行计算购物车逻辑
   */
  fun queryPlaceOrderShopDetail(activity: Activity) {
    pageStateObservable.setPageState(PageState.LOADING)
    // Without a known location no request is sent; the page goes straight to the error state.
    val currentLocation = UserRepository.getInstance().currentLocation ?: run {
      pageStateObservable.setPageState(PageState.LOAD_ERROR)
      return
    }

    val placeOrderDetail = userService.queryPlaceOrderDetail(id, currentLocation.latitude, currentLocation.longitude).mapData()
        .subscribeOn(Schedulers.io())

    val placeOrderGoodList = userService.queryPlaceOrderGoodList(id, currentLocation.latitude, currentLocation.longitude).mapData()
        .subscribeOn(Schedulers.io())

    val queryPlaceOrderEvaluateDetail = userService.queryPlaceOrderEvaluateDetail(id).mapData()
        .subscribeOn(Schedulers.io())

    val queryShopIsOpenVip = userService.queryShopIsOpenVip(id).mapData()
        .subscribeOn(Schedulers.io())


    // zip waits for all four replies and fails as a whole if any one fails, and the failure goes
    // to ShopDetailErrorHandler. The zipper runs on a background thread, which is why it uses
    // postValue and not value.
    val source: Single<String> = Single.zip(placeOrderDetail, placeOrderGoodList, queryPlaceOrderEvaluateDetail, queryShopIsOpenVip, Function4<PlaceOrderDetail, PlaceOrderGoodList, PlaceOrderEvalutaeDetail, HasVip, String> { t1, t2, t3, t4 ->
      if (t4.openVip == 1) {
        // Starts its own subscription, so the membership query runs alongside the rest of this
        // merge and is not part of the zipped result.
        queryUserIsMember()
      }
      val shoppingCart = ShoppingCartRepository.getInstance().getShoppingCart(id)
      val localGoodList = shoppingCart?.goodList() ?: emptyList()

      val list = t2.cateGoods ?: emptyList()
      val placeOrderTypeValue = _placeOrderType.value ?: 3
      // Same rule as setPlaceOrderType, applied to the freshly loaded list; the type defaults to 3
      // if unset.
      canCalculatePackage = if (placeOrderTypeValue == 3 || placeOrderTypeValue == 0) {
        t2.shopWaimai.packingChargesStatus == "1"
      } else false

      val tempSecondaryList = arrayListOf<Any>()
      val tempPrimaryList = arrayListOf<CateGoodsItem>()

      //填充数据
      _detailGoodList.postValue(t2)
      _favorite.postValue(t1.isCollection == 1)
      if (list.isNotEmpty()) {
        _showTab.postValue(list.first().cateName)
      }
      for (category in list) {
        // Each category gets a fresh counter, which GoodCountChangeCallback receives together with
        // the category.
        category.count = ObservableInt()
        tempSecondaryList.add(category.cateName)
        tempPrimaryList.add(category)

        val remoteGoodList = category.goods?.toMutableList() ?: emptyList()
        val onValueChangeListener = GoodCountChangeCallback(category, remoteGoodList)

        for (goods in remoteGoodList) {
          goods.cateName = category.cateName

          // Goods in best-selling categories and in the category with that fixed name get no
          // listener, so changes to their counts do not reach GoodCountChangeCallback.
          if (category.isBestselling != 1 && category.cateName != "U品专享") {
            goods.goodCount.addOnPropertyChangedCallback(onValueChangeListener)
          }
        }

        // Adds the stored cart count to the last good in this category with a matching gid. A cart
        // good that appears in several categories is counted once in each of them.
        for (shoppingGood in localGoodList) {
          val item = category.goods?.lastOrNull {
            it.gid == shoppingGood.goodId
          }
          item?.goodCount?.set(item.goodCount.get() + shoppingGood.count)
        }
        // The flat list alternates a category name (String) with that category's goods, which
        // gives the page a header followed by its rows.
        tempSecondaryList.addAll(category.goods
            ?: emptyList())
      }

      val indexList = arrayListOf<Int>()
      // Each GoodsItem scans the whole list, so the cost grows with the square of the list size.
      // If the same gid appears at indices 2 (category X) and 7 (category Y), index 2 is replaced
      // by a copy of the item at 7 that keeps cateName X.
      for (outerSecondaryItem in tempSecondaryList) {
        if (outerSecondaryItem is GoodsItem) {
          indexList.clear()
          tempSecondaryList.forEachIndexed { index, item ->
            if (item is GoodsItem) {
              if (item.gid == outerSecondaryItem.gid) {
                indexList.add(index)
              }
            }
          }
          if (indexList.size > 1) {
            val lastIndex = indexList.last()
            for (index in 0 until indexList.size - 1) {
              val oldGoodsItem = tempSecondaryList[indexList[index]] as GoodsItem
              val newGoodsItem = (tempSecondaryList[lastIndex] as GoodsItem).copy(cateName = oldGoodsItem.cateName)
              tempSecondaryList[indexList[index]] = newGoodsItem
            }
          }
        }
      }

      // Both lists are rebuilt in full on each load, not merged with earlier contents.
      primaryList.update(tempPrimaryList)
      secondaryList.update(tempSecondaryList)

      _evaluateDetail.postValue(t3)
      _modelSupport.postValue(t2.shopInfo)
      _detail.postValue(t1)

      ""
    })

    source.ioAsyncScheduler()
        .`as`(autoDisposable(this))
        .subscribe(ProgressDialogSubscriber(activity, AppProgressDialogController(), ShopDetailErrorHandler(this)))
  }

  /**
   * 查询优惠劵
   */
  fun queryShopCoupons() {
    // These three numbers are passed to ShopCouponsResultHandler along with the coupon list.
    val constMember = 3

    val constNewUser = 1
    val constOldUser = 2

    userService.queryShopCouponList(id).mapData()
        .`as`(autoDisposable(this))
        .subscribe(AndroidSubscriber(ShopCouponsResultHandler(this, constNewUser, constOldUser, constMember)))
  }

  fun getCoupon(activity: Activity, couponId: String) {
    userService.getCoupon(id, couponId).mapData()
        .`as`(autoDisposable(this))
        .subscribe(ProgressDialogSubscriber(activity,
            AppProgressDialogController(), GetCouponResultHandler(this, couponId)))
  }

  /**
   * mapData(false) is used here, unlike the other requests.
   */
  private fun queryUserIsMember() {
    userService.queryUserMemberInfo(id).mapData(false)
        .ioAsyncScheduler()
        .`as`(autoDisposable(this))
        .subscribe(AndroidSubscriber(QueryUserIsMemberHandler(this)))
  }

  /**
   * Runs on a computation thread and delivers to the main thread. The caller must subscribe to the
   * returned proxy. Each failure is posted to checkConfirmException and also emitted as the
   * stream's error.
   */
  fun preConfirmOrderCheckAsync(): ObservableSubscribeProxy<Any> {
    val source = Observable.create(ObservableOnSubscribe<Any> { emitter ->
      val shoppingCart = ShoppingCartRepository.getInstance().getShoppingCart(id)!!
      shoppingCart.goodList().forEach { placeOrderGood ->
        val position = secondaryList.indexOfFirst {
          it is GoodsItem && it.gid == placeOrderGood.goodId
        }
        // Cart goods that are missing from the loaded list are skipped.
        if (position < 0) return@forEach
        val goodItem = secondaryList[position] as GoodsItem

        // The first cart good below its minimum stops the check. For example, a count of 1 with
        // minSell 2 at index 5 yields MinSellNotEnoughException(5).
        if (goodItem.goodCount.get() < goodItem.minSell) {
          _checkConfirmException.postValue(MinSellNotEnoughException(position))
          emitter.onError(MinSellNotEnoughException(position))
          return@ObservableOnSubscribe
        }
      }
      // The required-category check runs only after every cart good has passed the minimum check.
      val certainlyCateList = primaryList.filter {
        it.isCertainly == 1
      }

      if (certainlyCateList.isNotEmpty()) {
        var certainlyChoose = false

        val firstCertainlyCate = certainlyCateList.first()
        // This is the index of the first good in the first required category, or -1 if that
        // category has no goods in the flat list.
        val certainlyPosition = secondaryList.indexOfFirst {
          it is GoodsItem && it.cateName == firstCertainlyCate.cateName
        }

        // The check passes if at least one cart good found in the list is marked isCertainly "1",
        // whatever category it is in.
        shoppingCart.goodList().forEach { placeOrderGood ->
          val goodItem = secondaryList.firstOrNull {
            it is GoodsItem && it.gid == placeOrderGood.goodId
          } as GoodsItem?
          if (goodItem?.isCertainly == "1") {
            certainlyChoose = true
            return@forEach
          }
        }
        if (!certainlyChoose) {
          _checkConfirmException.postValue(NotFoundCertainlyGoodException(certainlyPosition))
          emitter.onError(NotFoundCertainlyGoodException(certainlyPosition))
          return@ObservableOnSubscribe
        }
      }
      emitter.onNext("")
      emitter.onComplete()
    }).observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.computation())

    return source.`as`(autoDisposable(this))
  }

  /**
   * This reads the cart, placeOrderType and modelSupport, so it throws if the cart is missing or
   * the detail has not loaded. Type 1 also requires placeOrderPeopleCount to hold an integer
   * string.
   */
  fun consumeShoppingCart(): ConfirmGoods {
    val list = arrayListOf<ConfirmGoods.Goods>()
    val shoppingCart = ShoppingCartRepository.getInstance().getShoppingCart(id)!!
    // list is shared with confirmGoods, so the goods added below end up in the returned object.
    val confirmGoods = ConfirmGoods(1, 0, id, goods = list)

    val typeValue = placeOrderType.value
    val modelSupportValue = modelSupport.value
    if (typeValue == null) {
      throw IllegalStateException("Required value was null.")
    }
    if (modelSupportValue == null) {
      throw IllegalStateException("Required value was null.")
    }
    // Dine-in orders carry the bid, table number, people count and cover-charge type. Types 3 and
    // 0 only set their own flag, and any other type sets none of them.
    if (typeValue == 1) {
      if (_placeOrderTableNum.value == null) {
        throw IllegalStateException("Required value was null.")
      }
      confirmGoods.apply {
        bid = _bid
        boardNum = _placeOrderTableNum.value ?: ""
        coverChargeNum = placeOrderPeopleCount.value!!.toInt()
        coverChargeType = modelSupportValue.coverChargeType
      }
    } else if (typeValue == 3) {
      confirmGoods.waimai = 1
    } else if (typeValue == 0) {
      confirmGoods.takeout = 1
    }
    // Cart goods that are missing from the loaded list are left out of the order.
    shoppingCart.goodList().forEach { placeOrderGood ->
      val goodsItem = secondaryList.firstOrNull {
        it is GoodsItem && it.gid == placeOrderGood.goodId
      } as GoodsItem? ?: return@forEach

      val goodsSpecs = goodsItem.goodsSpec
      val remarks = arrayListOf<ConfirmGoods.Note>()

      val remarkStr = StringBuilder()
      // The cart line's notes; a good without specs carries them under the spec id "".
      val instanceRemark = placeOrderGood.spec?.remarks
      if (instanceRemark != null) {
        for (note in instanceRemark) {
          remarks.add(ConfirmGoods.Note(note.noteName, note.noteOptionName))
          remarkStr.append(note.noteOptionName + ",")
        }
      }
      // A good without specs is priced from the item itself. Otherwise the spec matching the
      // cart's specId supplies prices, unit and packing charge, and first throws if no spec
      // matches.
      if (goodsSpecs == null) {
        list.add(ConfirmGoods.Goods(goodsItem.gid, goodsItem.rateStatus, goodsItem.rate, goodsItem.upinActivity, goodsItem.linePrice,
            placeOrderGood.count, goodsItem.goodsName,
            goodsItem.curPrice.toDouble(),
            goodsItem.price.toDouble(),
            goodsItem.goodsUnit,
            goodsItem.isCertainly,
            false,
            goodsItem.packingCharges,
            remarks,
            remarksText = remarkStr.toString()))
      } else {
        val goodsSpec = goodsSpecs.first {
          it.id == placeOrderGood.spec!!.specId
        }
        list.add(ConfirmGoods.Goods(goodsItem.gid,
            goodsItem.rateStatus,
            goodsItem.rate,
            goodsItem.upinActivity,
            goodsSpec.originPrice,
            placeOrderGood.count,
            goodsItem.goodsName,
            goodsSpec.specPrice.toDouble(),
            goodsSpec.curPrice.toDouble(),
            goodsSpec.goodsUnit,
            goodsItem.isCertainly,
            false,
            goodsSpec.packingCharges,
            remarks,
            goodsSpec.id,
            goodsSpec.specificationName,
            remarksText = remarkStr.toString()))
      }
    }
    return confirmGoods
  }

  /**
   * The reply, together with the scanned uri, goes to QrUriResultHandler.
   */
  fun queryQrUri(activity: Activity, uri: String) {
    userService.queryShopQrIndex(uri).mapData()
        .ioAsyncScheduler()
        .`as`(autoDisposable(this))
        .subscribe(ProgressDialogSubscriber(activity,
            AppProgressDialogController(),
            QrUriResultHandler(this, uri)))
  }

  /**
   * Does nothing until both the detail and the favorite flag are set. Here the lambda's isMember
   * holds the current favorite flag, so the request asks for the opposite state, and
   * ToggleCollectResultHandler receives that new value.
   */
  fun toggleCollect(activity: Activity) {
    _detail.value?.let {
      _favorite.value?.let { isMember ->
        val collectValue = !isMember
        userService.collect(id, if (collectValue) "collect" else "uncollect", it.shopName, it.logoImg).mapData()
            .ioAsyncScheduler()
            .`as`(autoDisposable(this))
            .subscribe(ProgressDialogSubscriber(activity, AppProgressDialogController(), ToggleCollectResultHandler(this, collectValue)))
      }
    }
  }
}
