/*
 * Holds the state of a retail store's order page. It loads the store detail, the life-circle goods
 * and the cart together, merges the cart counts into the goods rows, and feeds several list
 * adapters, LiveData fields and data-binding observables. queryPlaceOrderShopDetail must run
 * first: updateGoodList fills goodsListAdapter and rewrites this store's cart in
 * RetailShoppingCartRepository, and checkMinSell and buildConfirmGoods both look cart goods up in
 * that adapter by id. The cart entry is keyed by shopId and the current placeOrderType value.
 * Checkout then goes checkMinSell, buildConfirmGoods, placeOrder, and every request's subscription
 * is bound to this model's AutoDispose scope.
 */
package com.cyvilor.youpinapp.module.retail.model

import android.app.Activity
import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableFloat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.common.LoadingConfig
import com.cyvilor.youpinapp.data.dto.CategoryBean
import com.cyvilor.youpinapp.data.exception.BusinessException
import com.cyvilor.youpinapp.data.exception.MinSellNotEnoughException
import com.cyvilor.youpinapp.data.local.RetailShoppingCartRepository
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.data.pojo.RetailOfflineGood
import com.cyvilor.youpinapp.data.pojo.RetailPlaceOrderGood
import com.cyvilor.youpinapp.network.api.retail.service.EvaluationApi
import com.cyvilor.youpinapp.net.retail.data.api.RetailApi
import com.cyvilor.youpinapp.module.retail.data.dto.CartInfoBean
import com.cyvilor.youpinapp.module.retail.data.dto.ConfirmGood
import com.cyvilor.youpinapp.module.retail.data.dto.CouponItem
import com.cyvilor.youpinapp.module.retail.data.dto.GoodAttr
import com.cyvilor.youpinapp.module.retail.data.dto.GoodItem
import com.cyvilor.youpinapp.module.retail.data.dto.GoodsItem
import com.cyvilor.youpinapp.module.retail.data.dto.RetailConfirmGoods
import com.cyvilor.youpinapp.module.retail.data.dto.RetailConfirmGoodsResponse
import com.cyvilor.youpinapp.module.retail.data.dto.RetailLifeCircleGoodBean
import com.cyvilor.youpinapp.module.retail.data.dto.RetailLifeCircleReturnBean
import com.cyvilor.youpinapp.module.retail.data.dto.RetailPlaceOrderDetail
import com.cyvilor.youpinapp.module.retail.data.dto.VipInfo
import com.cyvilor.youpinapp.util.ext.handleResponse
import com.cyvilor.youpinapp.util.price.DiscountCalculator
import com.cyvilor.youpinapp.util.toJson
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.SingleSubscribeProxy
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import kotlin.LazyThreadSafetyMode

/**
 * Each instance serves one store, whose shopId is fixed at construction; ShopFactory builds
 * instances with a given shopId.
 */
class RetailPlaceOrderModel(val shopId: String) : AutoDisposeViewModel() {
    var sourceType = 0

    /**
     * Filled from the cart's abnormalProducts at the end of updateGoodList; an empty list when the
     * cart response has none.
     */
    val offlineGoodsData = MutableLiveData<List<RetailOfflineGood>>()
    var selectedGood: RetailPlaceOrderGood? = null
    val orderNoteData = MutableLiveData("")

    var couponTip: String? = null

    /**
     * Stays true until the store detail arrives, then is true only when the store's
     * packingChargesStatus is 1.
     */
    var packingChargesEnabled = true

    private val categoryNameData = MutableLiveData<String>()
    val categoryNameLive: LiveData<String> = categoryNameData

    private val errorData = MutableLiveData<Throwable>()
    val errorLive: LiveData<Throwable> = errorData

    var quantity = 0

    private val couponVipData = MutableLiveData<CouponItem>()
    /**
     * This exposes the same MutableLiveData as couponVipData, so callers can write it too; loads
     * set it to the first VIP coupon of the latest store detail.
     */
    val couponVipLive: MutableLiveData<CouponItem> = couponVipData

    private val shopCouponData = MutableLiveData<CouponItem>()
    val shopCouponLive: MutableLiveData<CouponItem> = shopCouponData

    /**
     * The coupon adapters receive the full coupon lists from each store detail, while the two
     * coupon LiveData fields above hold only each list's first entry.
     */
    val shopCouponAdapter = io.github.evnevan.pomelo.d.a<CouponItem>(ShopCouponDiffCallback())
    val vipCouponAdapter = io.github.evnevan.pomelo.d.a<CouponItem>(CouponDiffCallback())

    var deliveryType = 0

    /**
     * goodsItemAdapter gets one GoodsItem per category. goodsListAdapter gets the category headers
     * and goods, then the life-circle goods. cartSummaryAdapter gets the same headers and goods
     * without the life-circle goods.
     */
    val goodsItemAdapter = io.github.evnevan.pomelo.d.a<GoodsItem>(GoodsItemDiffCallback())
    val goodsListAdapter = io.github.evnevan.pomelo.d.a<Any>(GoodItemDiffCallback())
    val cartSummaryAdapter = io.github.evnevan.pomelo.d.a<Any>(PlaceOrderDiffCallback())

    private val retailServiceHolder = io.github.evnevan.pomelo.h.b.a()
    private val tradeServiceHolder = io.github.evnevan.pomelo.h.b.a()

    /**
     * Computed on every access, not cached. When the holder's a() is non-null, that value is
     * passed to getService together with the interface class.
     */
    private val tradeApi: EvaluationApi
        get() = if (tradeServiceHolder.a() == null) {
            io.github.evnevan.pomelo.NetworkManager.getService(EvaluationApi::class.java)
        } else {
            io.github.evnevan.pomelo.NetworkManager.getService(
                tradeServiceHolder.a(),
                EvaluationApi::class.java
            )
        }

    private val mRetailUserService: RetailApi
        get() = if (retailServiceHolder.a() == null) {
            io.github.evnevan.pomelo.NetworkManager.getService(RetailApi::class.java)
        } else {
            io.github.evnevan.pomelo.NetworkManager.getService(
                retailServiceHolder.a(),
                RetailApi::class.java
            )
        }

    /**
     * Starts as LOADING; queryPlaceOrderShopDetail passes it LOADING, then ORIGIN or LOAD_ERROR.
     */
    val pageState = PageStateObservable(PageState.LOADING)
    /**
     * On a BusinessException during the main load, this is replaced by the server's message.
     */
    var loadFailedText = "加载失败"

    private val loadingData = MutableLiveData<Boolean>()
    /**
     * In this class it is only ever set to true, and only when the store's shopVipStatus is 1.
     */
    val loadingLive: LiveData<Boolean> = loadingData

    private val _retailPlaceOrderDetail = MutableLiveData<RetailPlaceOrderDetail>()
    val orderDetailLive: LiveData<RetailPlaceOrderDetail> = _retailPlaceOrderDetail

    private val vipInfoData = MutableLiveData<VipInfo>()
    val vipInfoLive: LiveData<VipInfo> = vipInfoData

    val lifeCircleData = MutableLiveData<RetailLifeCircleReturnBean>()
    val userVip = ObservableBoolean()
    val canCheckout = ObservableBoolean(true)

    val newCustomerJoinable = ObservableBoolean(true)
    /**
     * collectStatusData mirrors the server's "flag" field after a toggle, while collectFlagData
     * holds the state that was requested.
     */
    val collectStatusData = MutableLiveData<Boolean>()
    private val collectFlagData = MutableLiveData(false)
    val collectLive: LiveData<Boolean> = collectFlagData

    /**
     * Starts at 4 and is not changed in this class. Its value is the second key of the shopping
     * cart entry in every repository call.
     */
    private val _placeOrderType = MutableLiveData<Int>(4)
    val placeOrderType: LiveData<Int> = _placeOrderType

    /**
     * LazyThreadSafetyMode.NONE adds no locking, so the first access should come from one thread.
     * The calculator gets the placeOrderType LiveData itself, not its current value.
     */
    val priceValueCalculator by lazy(LazyThreadSafetyMode.NONE) {
        DiscountCalculator.create(shopId, placeOrderType)
    }

    var tip : String ?= null

    /**
     * 检查是否可以进入结算的流程
     */
    fun checkMinSell(): ObservableSubscribeProxy<Any> {
        // Runs on a computation thread and delivers on the main thread. It checks each cart good
        // against its row's minSell and stops at the first good whose count is too low. That error
        // goes both to errorLive and to the subscriber, carrying the row index so the page can
        // locate the good.
        return Observable.create<Any> {
            // Needs this store's cart entry for the current type to exist, which updateGoodList
            // writes.
            val goods = RetailShoppingCartRepository.instance.getShoppingCart(shopId, placeOrderType.value!!)!!.goods
            goods.forEach { good ->
                val index = goodsListAdapter.indexOfFirst { it is GoodItem && it.id == good.goodId }
                val goodItem = goodsListAdapter[index] as GoodItem
                // A minSell of 0 turns the check off. With minSell 3 and a count of 2 the check
                // fails; with a count of 3 it passes.
                if (goodItem.minSell > 0 && goodItem.goodCount.get() < goodItem.minSell) {
                    // postValue is used because this code runs off the main thread, where setting
                    // LiveData.value is not allowed.
                    errorData.postValue(MinSellNotEnoughException(goodItem.goodsName, goodItem.minSell, index))
                    it.onError(MinSellNotEnoughException(goodItem.goodsName, goodItem.minSell, index))
                    return@create
                }
            }
            // The emitted empty string only signals that every good passed.
            it.onNext("")
            it.onComplete()
        }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation()).`as`(AutoDispose.autoDisposable(this))
    }

    /**
     * Turns the cart into the request body for placeOrder, using the id of the first GoodItem row
     * whose id matches each cart good. first throws when no row matches, so goodsListAdapter must
     * already hold the loaded goods.
     */
    fun buildConfirmGoods(): RetailConfirmGoods {
        val goods = mutableListOf<ConfirmGood>().apply {
            RetailShoppingCartRepository.instance.getShoppingCart(shopId, placeOrderType.value!!)!!.goods.forEach { good ->
                val originGood = goodsListAdapter.first { it is GoodItem && it.id == good.goodId } as GoodItem
                this.add(with(good) {
                    ConfirmGood(originGood.id, count, activeType, activityId, oldId, specId, goodsAttr?.toMutableList<GoodAttr?>())
                })
            }
        }
        // Missing location parts become empty strings.
        val location = UserRepository.instance.location
        // Before the store detail has loaded, the shop fields fall back to "" and 0, and a user
        // without info gets uid 0.
        return RetailConfirmGoods(_retailPlaceOrderDetail.value?.shop?.uid ?: "",
            _retailPlaceOrderDetail.value?.shop?.shopSubId ?: "",
            UserRepository.instance.userInfo?.uid ?: 0,
            goods.toJson(), _retailPlaceOrderDetail.value?.shop?.selfPickUpStatus ?: 0,
            lat = location?.latitude?.toString() ?: "",
            lng = location?.longitude?.toString() ?: "")
    }

    /**
     * Builds every goods list from one store load. For each category it adds a header and its
     * goods, keeps a per-category total in sync, and adds the cart counts to the matching goods.
     * It then collapses goods that appear under several categories, appends the life-circle goods
     * to the goods page only, and writes the normalized cart back to the repository.
     */
    private fun updateGoodList(placeOrderDetail: RetailPlaceOrderDetail, lifeCircleGoods: List<RetailLifeCircleGoodBean>?, activityOrder: List<RetailPlaceOrderGood>?, offlineGoods: List<RetailOfflineGood>) {
        // These are the cart's normal products. They are changed in place below, and those changed
        // objects are what gets stored at the end.
        val localGoodList = activityOrder?.toMutableList() ?: emptyList()
        val goodsItemList = placeOrderDetail.goods ?: emptyList()
        val dataList = mutableListOf<Any>()
        val tabList = mutableListOf<GoodsItem>()
        if (goodsItemList.isNotEmpty()){
            // The first category's name is published as the initial category.
            categoryNameData.value = goodsItemList.first().categoryName
        }

        for (goodItem in goodsItemList) {
            // A fresh counter on each load, so totals from an earlier load are not carried over.
            goodItem.count = ObservableFloat()
            val categoryType = when {
                // Goods in a category with fixedMark 5 get categoryType 2 and are priced at their
                // activePrice; all other categories get 0.
                goodItem.fixedMark == 5 -> {
                    goodItem.goods?.forEach {
                        it.categoryType = 2
                        it.finalPrice = it.activePrice
                    }
                    2
                }
                else -> 0
            }

            dataList += CategoryBean(goodItem.categoryName, categoryType)
            tabList += goodItem
            val goodList = goodItem.goods?.toMutableList() ?: emptyList()
            val onValueChangeListener = object : androidx.databinding.Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: androidx.databinding.Observable?, propertyId: Int) {
                    // The total is the sum over the whole category each time any one count
                    // changes; counts 1, 2 and 0 give 3.
                    goodItem.count.set(goodList.asSequence().map { it.goodCount.get() }.reduce { acc, i -> acc + i })
                }
            }
            goodList.forEach {
                it.categoryName = goodItem.categoryName
                // Only categories with fixedMark 5 or outside 1..6 get a live total; for the
                // others this callback is not attached.
                if (goodItem.fixedMark == 5 || goodItem.fixedMark !in 1..6) {
                    it.goodCount.addOnPropertyChangedCallback(onValueChangeListener)
                }
            }

            for (localGood in localGoodList) {
                // specId "0" and an empty attribute list are both turned into null before the cart
                // is saved.
                if (localGood.specId == "0"){
                    localGood.specId = null
                }
                if (localGood.goodsAttr == null || localGood.goodsAttr.isNullOrEmpty()){
                    localGood.goodsAttr = null
                }

                // The match uses both id and activityId. Because this loop runs again for every
                // category, a cart count of 2 is added to the matching good in each category where
                // it appears.
                val specRes = goodItem.goods?.lastOrNull {
                    it.id == localGood.goodId && it.activityId == localGood.activityId
                }
                specRes?.apply {
                    goodCount?.set(goodCount.get() + localGood.count)
                }
            }

            dataList.addAll(goodItem.goods ?: emptyList())
        }

        // 同一商品出现在多个分类中时，统一使用最后一次出现的实例，只保留各自的分类名
        val goodIndexes = mutableListOf<Int>()
        // Suppose one good, with the same id and activityId, sits at indexes 2, 5 and 9. Index 9
        // is the kept instance, and indexes 2 and 5 are replaced by copies of it that keep their
        // own categoryName.
        for (data in dataList) {
            if (data is GoodItem) {
                goodIndexes.clear()
                dataList.forEachIndexed { index, any ->
                    if (any is GoodItem && any.id == data.id && any.activityId == data.activityId) {
                        goodIndexes.add(index)
                    }
                }
                if (goodIndexes.size > 1) {
                    val lastIndex = goodIndexes.last()
                    for (i in 0 until goodIndexes.size - 1) {
                        val categoryName = (dataList[goodIndexes[i]] as GoodItem).categoryName
                        // The replaced instance mirrors the shared counter so its category total keeps up.
                        val original = dataList[goodIndexes[i]] as GoodItem
                        val shared = dataList[lastIndex] as GoodItem
                        if (original.goodCount !== shared.goodCount) {
                            shared.goodCount.addOnPropertyChangedCallback(object : androidx.databinding.Observable.OnPropertyChangedCallback() {
                                override fun onPropertyChanged(sender: androidx.databinding.Observable?, propertyId: Int) {
                                    original.goodCount.set(shared.goodCount.get())
                                }
                            })
                        }
                        dataList[goodIndexes[i]] =
                            (dataList[lastIndex] as GoodItem).copy(categoryName = categoryName)
                    }
                }
            }
        }

        // The tab list and the rows without life-circle goods are passed on here, before any
        // life-circle rows are added.
        goodsItemAdapter.a(tabList)
        cartSummaryAdapter.a(dataList)

        // The life-circle rows are added to a copy, so the dataList passed to cartSummaryAdapter
        // does not get them.
        val goodListData = dataList.toMutableList()

        lifeCircleGoods?.forEach { lifeCircleItem ->
            val localGood = localGoodList.firstOrNull {
                it.goodId == lifeCircleItem.goodsId && it.activityId == lifeCircleItem.activityId
            }
            // A life-circle good without a counter gets one. Its count is then taken from the cart
            // good with the same goodsId and activityId, or 0 when none matches.
            if (lifeCircleItem.goodCount == null) {
                lifeCircleItem.goodCount = ObservableFloat(0f)
            }
            lifeCircleItem.goodCount.set(localGood?.count ?: 0f)
            val lifeCircleGoodItem = with(lifeCircleItem){
                // These rows are built from the life-circle fields and marked categoryType 1,
                // apart from the 0 and 2 used for category goods.
                GoodItem(
                    goodsName = goodsName,
                    id = goodsId,
                    picture = picture,
                    finalDiscount = finalDiscount,
                    finalPrice = salePrice,
                    price = price,
                    stock = remainder,
                    singleLimitNum = singleLimitNum,
                    goodCount = goodCount,
                    activeType = activeType,
                    activityId = activityId,
                    oldId = oldId,
                    goodsSpec = goodsSpec,
                    notes = notes,
                    categoryType = 1
                )
            }
            goodListData.add(lifeCircleGoodItem)
        }

        goodsListAdapter.a(goodListData)

        // An ArrayList copy of the normalized cart goods replaces this store's cart entry for the
        // current type.
        RetailShoppingCartRepository.instance
            .put(shopId, placeOrderType.value!!, ArrayList(localGoodList))
        offlineGoodsData.value = offlineGoods
    }

    /**
     * Fires three requests at once and zips them, so the combiner runs only when all three
     * succeed, and any failure ends the whole load. Each source delivers on the main thread, which
     * lets the combiner set LiveData values directly.
     */
    fun queryPlaceOrderShopDetail(activity: Activity) {
        pageState.a(PageState.LOADING)

        io.github.evnevan.fast4android.arch.util.d.a(
            Single.zip(
                mRetailUserService.getPlaceOrderDetail(shopId, deliveryType).handleResponse().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                mRetailUserService.getLifeCircleGoods(shopId).handleResponse().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                mRetailUserService.getCartInfo(shopId).handleResponse().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                Function3<RetailPlaceOrderDetail, RetailLifeCircleReturnBean, CartInfoBean, Unit> { orderDetailBean, lifeCircleReturnBean, cartInfoBean ->
                    with(orderDetailBean) {
                        // newCustomerJoinable is true only when the store's new-customer activity
                        // exists and has isCanJoin 1.
                        this@RetailPlaceOrderModel.newCustomerJoinable.set(shop.newCustomerActivity?.isCanJoin == 1)
                        // The detail is published before updateGoodList runs, so buildConfirmGoods
                        // can read the store fields once the goods are in place.
                        _retailPlaceOrderDetail.value = this

                        packingChargesEnabled = shop.packingChargesStatus == 1
                        collectFlagData.value = shop.isCollect == 1

                        // The first coupon becomes the shown one. An empty or null list leaves the
                        // previous coupon and list in place.
                        if (!shop.showCoupon.vip.isNullOrEmpty()) {
                            couponVipData.value = shop.showCoupon.vip.first()
                            vipCouponAdapter.a(shop.showCoupon.vip)
                        }

                        if (!shop.showCoupon.shop.isNullOrEmpty()) {
                            shopCouponData.value = shop.showCoupon.shop.first()
                            shopCouponAdapter.a(shop.showCoupon.shop)
                        }

                        // Cart nulls are filtered out. With no normal products the local cart list
                        // is empty, and with no abnormal products the offline list is empty.
                        updateGoodList(this,
                            lifeCircleReturnBean.goodList,
                            cartInfoBean.normalProducts?.filterNotNull(),
                            cartInfoBean.abnormalProducts?.filterNotNull() ?: emptyList())

                        if (shop.shopVipStatus == 1){
                            vipInfoData.value = shop.vipInfo
                            loadingData.value = true
                        }

                        userVip.set(shop.userVipStatus == 1)
                        lifeCircleData.value = lifeCircleReturnBean
                    }
                }
            )
        )
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.c(activity, LoadingConfig()) {
                b({
                    pageState.a(PageState.ORIGIN)
                })
                a({
                    pageState.a(PageState.LOAD_ERROR)
                    // Only a BusinessException carries a server message; other errors keep the
                    // current loadFailedText.
                    if (it is BusinessException) {
                        this@RetailPlaceOrderModel.loadFailedText = it.response.msg
                        // For these two server codes the page is also closed.
                        if (it.response.code == 5010 || it.response.code == 41011) {
                            activity.finish()
                        }
                    }
                })
            })
    }

    /**
     * Refreshes only orderDetailLive. The goods, coupons and flags stay as the last full load left
     * them.
     */
    fun queryPlaceOrderShopDetailOnly(activity: Activity) {
        mRetailUserService.getPlaceOrderDetail(shopId, deliveryType).handleResponse().`as`(AutoDispose.autoDisposable(this))
            .subscribe(
                io.github.evnevan.pomelo.c(activity, LoadingConfig()) {
                    b { placeOrderDetail ->
                        _retailPlaceOrderDetail.value = placeOrderDetail
                    }
                }
            )
    }

    /**
     * Claims the coupon, then reloads the store detail, which runs only if the claim succeeded.
     * Only the coupon fields and adapters are refreshed from that reload, with the same first-item
     * and empty-list handling as the full load.
     */
    fun getCoupon(activity: Activity, couponId: String) {
        mRetailUserService.getCoupon(shopId, _retailPlaceOrderDetail.value?.shop?.uid ?: "", couponId).handleResponse()
            .flatMap {
                mRetailUserService.getPlaceOrderDetail(shopId, deliveryType).handleResponse()
            }
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.c(activity, LoadingConfig()) {
                b { placeOrderDetail ->
                    if (!placeOrderDetail.shop.showCoupon.vip.isNullOrEmpty()) {
                        couponVipData.value = placeOrderDetail.shop.showCoupon.vip.first()
                        vipCouponAdapter.a(placeOrderDetail.shop.showCoupon.vip)
                    }

                    if (!placeOrderDetail.shop.showCoupon.shop.isNullOrEmpty()) {
                        shopCouponData.value = placeOrderDetail.shop.showCoupon.shop.first()
                        shopCouponAdapter.a(placeOrderDetail.shop.showCoupon.shop)
                    }
                }
            })
    }

    /**
     * Fetches one life-circle item and passes it to successCallback without storing it in the
     * model.
     */
    fun requestLifeCircleItemData(
        activity: Activity,
        activityId: String,
        isShop: String,
        successCallback: (RetailLifeCircleGoodBean) -> Unit
    ) {
        mRetailUserService.getLifeCircleItem(activityId, isShop).handleResponse().`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.c(activity, LoadingConfig()) {
                b { lifeCircleItemData ->
                    successCallback(lifeCircleItemData)
                }
            })
    }

    /**
     * Does nothing until the store detail has loaded. It asks the server for the opposite of the
     * current flag, and on a response stores the requested state and passes it to successCallback.
     */
    fun toggleCollect(activity: Activity, successCallback: ((Boolean) -> Unit)? = null) {
        val placeOrderDetail = _retailPlaceOrderDetail.value ?: return
        val collect = collectFlagData.value ?: return
        val collectValue = !collect

        io.github.evnevan.fast4android.arch.util.d.a(
            mRetailUserService.collectShop(
                shopId,
                if (collectValue) "collect" else "uncollect",
                placeOrderDetail.shop.shopName,
                placeOrderDetail.shop.logoImg
            ).handleResponse()
        ).`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.c(activity, LoadingConfig()) {
                b {
                    // The server's "flag" field is 1 for collected; collectFlagData below takes
                    // the requested value instead.
                    collectStatusData.value = it["flag"].asInt == 1
                    collectFlagData.value = collectValue
                    successCallback?.invoke(collectValue)
                }
            })
    }

    /**
     * Returns the request already bound to this model's scope; the caller subscribes to send it
     * and to receive the response.
     */
    fun placeOrder(confirmGoods: RetailConfirmGoods): SingleSubscribeProxy<RetailConfirmGoodsResponse> {
        return tradeApi.confirmGoods(confirmGoods).handleResponse().`as`(AutoDispose.autoDisposable(this))
    }

    fun isLoaded(): Boolean = loaded

    var remark : String ?= null
    private var loaded = false

    /** The goods page's rows: category headers (CategoryBean) and goods (GoodItem). */
    val mDishesGoodList get() = goodsListAdapter

    val orderDetail: LiveData<RetailPlaceOrderDetail> get() = orderDetailLive

    val placeOrderDetail: LiveData<RetailPlaceOrderDetail> get() = orderDetailLive

    val priceCalculator get() = priceValueCalculator

    /** Whether the store takes orders now (set from the store's status). */
    val canOrder = ObservableBoolean(true)

    val favorite: LiveData<Boolean> get() = collectLive

    fun isPackingChargesEnabled(): Boolean = packingChargesEnabled

    /** The selected category, kept across re-creations of the goods page. */
    fun savePrimaryPosition(position: Int) {
        quantity = position
    }

    /**
     * Same request as placeOrder.
     */
    fun confirmGoods(confirmGoods: RetailConfirmGoods) = placeOrder(confirmGoods)

    /** The store the order is placed in. */
    fun getOrderKey(): String = shopId

    /**
     * Returns 0 until the calculator has produced a result.
     */
    fun getTotalPrice(): Float = priceValueCalculator.calculateResult.value?.totalPrice ?: 0f

    /**
     * Same check as checkMinSell.
     */
    fun checkPlaceOrder() = checkMinSell()

    /**
     * Every class passed to create yields a RetailPlaceOrderModel, so this factory must only be
     * asked for that class. The base factory is given the global CONTEXT cast to Application.
     */
    class ShopFactory(private val shopId: String) : ViewModelProvider.AndroidViewModelFactory(io.github.evnevan.base.Fast4Android.CONTEXT as Application) {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return RetailPlaceOrderModel(shopId) as T
        }
    }

    /**
     * Coupons count as the same item when their ids match, and their contents are compared with
     * equals.
     */
    class CouponDiffCallback : DiffUtil.ItemCallback<CouponItem>() {
        override fun areContentsTheSame(oldItem: CouponItem, newItem: CouponItem) = (oldItem == newItem)
        override fun areItemsTheSame(oldItem: CouponItem, newItem: CouponItem) = (oldItem.id == newItem.id)
    }

    class ShopCouponDiffCallback : DiffUtil.ItemCallback<CouponItem>() {
        override fun areContentsTheSame(oldItem: CouponItem, newItem: CouponItem) = (oldItem == newItem)
        override fun areItemsTheSame(oldItem: CouponItem, newItem: CouponItem) = (oldItem.id == newItem.id)
    }

    class GoodsItemDiffCallback : DiffUtil.ItemCallback<GoodsItem>() {
        override fun areContentsTheSame(oldItem: GoodsItem, newItem: GoodsItem) = oldItem == newItem
        override fun areItemsTheSame(oldItem: GoodsItem, newItem: GoodsItem) = oldItem.id == newItem.id
    }

    /**
     * Goods rows count as the same item when both cid and id match; headers and other rows are
     * matched by equals.
     */
    class GoodItemDiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return if (oldItem is GoodItem && newItem is GoodItem)
                oldItem.cid == newItem.cid && oldItem.id == newItem.id
            else oldItem == newItem
        }
    }

    /**
     * Uses the same matching rules as GoodItemDiffCallback.
     */
    class PlaceOrderDiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return if (oldItem is GoodItem && newItem is GoodItem)
                oldItem.cid == newItem.cid && oldItem.id == newItem.id
            else oldItem == newItem
        }
    }

}
