/*
 * Backs a shop's dine-in ordering screen: it loads the shop's order detail, its life-circle goods
 * and the server cart together, then builds the category, goods and cart lists and the coupon
 * lists from them. updateGoodList writes the server's normal cart goods over the local cart buffer
 * in RetailShoppingCartRepository, keyed by shopId and the current placeOrderType.
 * getPlaceOrderStatusLiveData and buildConfirmGoods later read that buffer and look its goods up
 * in the adapters, so loadShopDetail has to finish first. The private flag decides whether the
 * cart rules (minimum sale count, required categories) are checked before an order.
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
import com.cyvilor.youpinapp.data.exception.NotFoundCertainlyGoodException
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
import com.google.gson.JsonObject
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.SingleSubscribeProxy
import com.uber.autodispose.AutoDispose
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import kotlin.LazyThreadSafetyMode
import com.cyvilor.youpinapp.util.GsonUtils

class RetailDinePlaceOrderModel(@get:JvmName("shopIdValue") val shopId: String) : AutoDisposeViewModel() {

    /**
     * Read by getDineService: its a() result, when not null, is passed to
     * NetworkManager.getService with the RetailApi class.
     */
    private val dineServiceProvider = io.github.evnevan.pomelo.h.b.a()

    /**
     * Looks the service up again on every call, so a changed a() result takes effect on the next
     * request.
     */
    private fun getDineService(): RetailApi {
        return if (dineServiceProvider.a() == null) {
            io.github.evnevan.pomelo.NetworkManager.getService(RetailApi::class.java)
        } else {
            io.github.evnevan.pomelo.NetworkManager.getService(dineServiceProvider.a()!!, RetailApi::class.java)
        }
    }

    private val userServiceProvider = io.github.evnevan.pomelo.h.b.a()

    /**
     * Same lookup as getDineService, but for EvaluationApi, which only submitConfirmGoods uses.
     */
    private fun getUserService(): EvaluationApi {
        return if (userServiceProvider.a() == null) {
            io.github.evnevan.pomelo.NetworkManager.getService(EvaluationApi::class.java)
        } else {
            io.github.evnevan.pomelo.NetworkManager.getService(userServiceProvider.a()!!, EvaluationApi::class.java)
        }
    }

    /**
     * loadShopDetail passes LOADING, then ORIGIN or LOAD_ERROR, to this object.
     */
    val pageState = PageStateObservable(PageState.LOADING)

    var selectedGood: RetailPlaceOrderGood? = null
    @get:JvmName("packingModeValue")
    var packingMode: Int = 0

    /**
     * Replaced by the server's message when loadShopDetail fails with a BusinessException;
     * otherwise it keeps this default text.
     */
    var loadErrorMessage = "加载失败"

    // 是否是vip商家
    private val isVipShop = MutableLiveData<Boolean>()
    /**
     * Only loadShopDetail writes the backing field, and it only writes true (when shopVipStatus is
     * 1), so a non-VIP shop leaves this without a value.
     */
    val isVipShopLiveData: LiveData<Boolean> = isVipShop

    // 当前订单详情
    val placeOrderDetail = MutableLiveData<RetailPlaceOrderDetail>()
    @get:JvmName("placeOrderDetailLive")
    val placeOrderDetailLiveData: LiveData<RetailPlaceOrderDetail> = placeOrderDetail

    // 当前vip商家信息
    private val vipInfo = MutableLiveData<VipInfo>()
    @get:JvmName("vipInfoLive")
    val vipInfoLiveData: LiveData<VipInfo> = vipInfo

    val lifeCircleLiveData = MutableLiveData<RetailLifeCircleReturnBean>()

    /**
     * Set from the shop's userVipStatus (1 gives true) on each load; isVip, MemberState,
     * getIsMember and dishesState all read this same flag.
     */
    val userVipStatus = ObservableBoolean()

    /** Whether the user is a member of the store (the same flag as [userVipStatus]). */
    val isVip: ObservableBoolean get() = userVipStatus

    fun getMemberState(): MemberState = MemberState()

    /**
     * Both methods return the same value, so a member and a VIP are the same thing here.
     */
    inner class MemberState {
        fun isVip(): Boolean = userVipStatus.get()
        fun isMember(): Boolean = userVipStatus.get()
    }
    /**
     * Starts true and nothing in this class changes it; getQuantityLiveData and packingRequired
     * both expose it.
     */
    private var canEditQuantity = ObservableBoolean(true)
    /**
     * loadShopDetail sets it from packingChargesStatus == 1; getPackingChargeFlag and
     * packingVisible return this same object.
     */
    @get:JvmName("packingChargeFlagValue")
    var packingChargeFlag = ObservableBoolean(true)

    /**
     * Sent as is to getPlaceOrderDetail in every detail request.
     */
    var orderSource: Int = 0

    /**
     * Written only by toggleCollect, from the response's flag field; collectStatus is the value
     * the toggle reads.
     */
    val isCollected = MutableLiveData<Boolean>()
    private val collectStatus = MutableLiveData<Boolean>(false)
    val remark = MutableLiveData<String>("")
    val collectStatusLiveData: LiveData<Boolean> = collectStatus

    /**
     * Starts at 4. It selects the cart buffer and, through getPlaceOrderType, the order type sent
     * to the server; only a value of 6 sends 2.
     */
    val placeOrderType = MutableLiveData<Int>(4)
    @get:JvmName("placeOrderTypeLive")
    val placeOrderTypeLiveData: LiveData<Int> = placeOrderType

    var diningIndex = 0
    /**
     * LazyThreadSafetyMode.NONE does no locking, so this must be first read from a single thread
     * (normally the main thread). It is built from shopId and the live order type, not from a
     * value taken when it is created.
     */
    val priceValueCalculator: DiscountCalculator by lazy(LazyThreadSafetyMode.NONE) {
        DiscountCalculator.create(shopId, placeOrderTypeLiveData)
    }

    /**
     * Posted from the cart's abnormal products on each load, which may be null.
     */
    val offlineGoodsLive = MutableLiveData<List<RetailOfflineGood>>()
    val shopCouponLive = MutableLiveData<String>("")
    /**
     * Despite the name, updateGoodList posts the first category's name here; headerTitle exposes
     * it.
     */
    private val vipCouponLive = MutableLiveData<String>()
    val vipCouponLiveData: LiveData<String> = vipCouponLive

    /**
     * getPlaceOrderStatusLiveData posts each rule failure here as well as sending it to its
     * subscriber.
     */
    private val errorLiveData = MutableLiveData<Throwable>()
    val errorLiveDataReadOnly: LiveData<Throwable> = errorLiveData

    init {
        MutableLiveData<Any>()
    }

    /**
     * Holds the first VIP coupon after a load or a coupon claim; couponSelected holds the first
     * shop coupon.
     */
    private val couponChosen = MutableLiveData<CouponItem>()
    val couponChosenLiveData: MutableLiveData<CouponItem> = couponChosen
    private val couponSelected = MutableLiveData<CouponItem>()
    val couponSelectedLiveData: MutableLiveData<CouponItem> = couponSelected

    /**
     * Parsed by getQuantity; setQuantityText writes it and also sets flag.
     */
    val quantityText = MutableLiveData<String>("0")
    private val tableNum = MutableLiveData<String>("")

    @get:JvmName("tableNumLive")
    val tableNumLiveData: LiveData<String> = tableNum

    /**
     * When false, getPlaceOrderStatusLiveData checks the cart rules; setQuantityText and
     * setPackingRequired(true) set it and turn the checks off.
     */
    private var flag = false

    /**
     * Items match only when fully equal, while contents count as the same whenever the ids match.
     */
    class CouponItemDiffCallback : DiffUtil.ItemCallback<CouponItem>() {
        override fun areItemsTheSame(oldItem: CouponItem, newItem: CouponItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: CouponItem, newItem: CouponItem): Boolean {
            return oldItem.id == newItem.id
        }
    }

    class CouponDiffCallback : DiffUtil.ItemCallback<CouponItem>() {
        override fun areItemsTheSame(oldItem: CouponItem, newItem: CouponItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: CouponItem, newItem: CouponItem): Boolean {
            return oldItem.id == newItem.id
        }
    }

    class GoodsDiffCallback : DiffUtil.ItemCallback<GoodsItem>() {
        override fun areItemsTheSame(oldItem: GoodsItem, newItem: GoodsItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: GoodsItem, newItem: GoodsItem): Boolean {
            return oldItem.id == newItem.id
        }
    }

    /**
     * Used for goodsMixedAdapter, whose list mixes CategoryBean headers with GoodItems.
     */
    class PlaceOrderMixedDiffCallback : DiffUtil.ItemCallback<Any>() {

        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return oldItem == newItem
        }

        /**
         * Two GoodItems count as the same content when both cid and id match, so another field can
         * change without a rebind. Any other pair of objects falls back to equals.
         */
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return if (oldItem is GoodItem && newItem is GoodItem) {
                return oldItem.cid == newItem.cid
                        && oldItem.id == newItem.id
            } else {
                oldItem == newItem
            }
        }
    }

    /**
     * Same rules as PlaceOrderMixedDiffCallback, used for the cart item list.
     */
    class PlaceOrderItemDiffCallback : DiffUtil.ItemCallback<Any>() {

        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return if (oldItem is GoodItem && newItem is GoodItem) {
                return oldItem.cid == newItem.cid
                        && oldItem.id == newItem.id
            } else {
                oldItem == newItem
            }
        }
    }

    /**
     * The member and red-packet coupon lists below get their data from getCoupon and
     * loadShopDetail.
     */
    val couponListAdapter = io.github.evnevan.pomelo.d.a<CouponItem>(CouponDiffCallback())
    val couponItemAdapter = io.github.evnevan.pomelo.d.a<CouponItem>(CouponItemDiffCallback())
    /**
     * updateGoodList passes the category entries here; the required-category check filters them by
     * isRequiredmenu.
     */
    val goodsListAdapter = io.github.evnevan.pomelo.d.a<GoodsItem>(GoodsDiffCallback())
    /**
     * updateGoodList passes it the mixed headers and goods followed by the life-circle goods; the
     * min-sale check and buildConfirmGoods search it by good id.
     */
    val placeOrderItemAdapter = io.github.evnevan.pomelo.d.a<Any>(PlaceOrderItemDiffCallback())
    /**
     * updateGoodList passes it CategoryBean headers, each followed by its goods. The
     * required-category check reads both the cid of goods and the header positions from it.
     */
    val goodsMixedAdapter = io.github.evnevan.pomelo.d.a<Any>(PlaceOrderMixedDiffCallback())

    /**
     * Maps the screen's order type to the server's: 6 gives 2, while 4, 5, 7 or no value give 1.
     */
    fun getPlaceOrderType(): Int {
        return if (placeOrderType.value != 6) {
            1
        } else {
            2
        }
    }

    // 判断是否需要检测购物车内的商品
    // 1. 搭配必点商品 (eg: 一人食 商品)
    // 2. 最小起售量 (eg: 1份 , 2份)
    fun getPlaceOrderStatusLiveData(): ObservableSubscribeProxy<Any> {
        // Emits one item and completes when the cart passes, or errors with the first failed rule.
        // The work runs on the computation scheduler and results arrive on the main thread. A
        // throw inside create, such as a null cart buffer meeting !!, also arrives as an error.
        val flag = Observable
            .create<Any> {
                val buffer = RetailShoppingCartRepository.getInstance()
                    .getCartBuffer(shopId, placeOrderTypeLiveData.value!!)!!

                val items = buffer.goods

                // With flag set, both checks are skipped and the call always passes.
                if (!isPlaceOrderMode()) {
                    items.forEach { choiceGood: RetailPlaceOrderGood ->
                        // 判断商品数量是否满足最小起售量
                        val index = placeOrderItemAdapter.indexOfFirst {
                            it is GoodItem && it.id == choiceGood.goodId
                        }

                        // Uses the position found in placeOrderItemAdapter, which that adapter
                        // holds only after updateGoodList has run.
                        val goodItem = placeOrderItemAdapter[index] as GoodItem
                        val minSell = goodItem.minSell
                        // A minSell of 0 or less means no minimum. Example: minSell 2 with a
                        // goodCount of 1 fails with the good's name, 2 and its list position.
                        if (minSell > 0) {
                            if (goodItem.goodCount.get() < minSell) {
                                errorLiveData.postValue(MinSellNotEnoughException(goodItem.goodsName, minSell, index))
                                it.onError(MinSellNotEnoughException(goodItem.goodsName, minSell, index))
                                return@create
                            }
                        }
                    }

                    // 判断是否选中必选的搭配
                    val requiredmenuGoods = goodsListAdapter.filter { !isPlaceOrderMode() && it.isRequiredmenu == 1 }
                    // Each required category must have at least one cart good whose entry in
                    // goodsMixedAdapter, matched by id and activityId, carries that category's id
                    // as cid. Example: a required category with id 12 fails when the cart goods
                    // resolve to cids 3 and 8.
                    if (requiredmenuGoods.isNotEmpty()) {
                        requiredmenuGoods.forEachIndexed { _, goodsItem ->  //必购套餐分类
                            var flag = false
                            //选中的商品里是否包含搭配必点
                            for (choiceGood in items) {
                                val goodItem = goodsMixedAdapter.firstOrNull { item ->
                                    item is GoodItem
                                            && item.id == choiceGood.goodId
                                            && item.activityId == choiceGood.activityId
                                } as GoodItem?
                                if (goodItem?.cid == goodsItem.id) {
                                    flag = true
                                    break
                                }
                            }

                            if (!flag) {
                                // Finds the failing category's header by name. Its position goes
                                // into the exception, so the screen can point at that header.
                                val firstNecessaryGood = goodsMixedAdapter.indexOfFirst { item ->
                                    item is CategoryBean && item.categoryName == goodsItem.categoryName
                                }
                                val categoryName = goodsMixedAdapter.get(firstNecessaryGood) as CategoryBean
                                errorLiveData.postValue(NotFoundCertainlyGoodException(firstNecessaryGood, categoryName.categoryName))
                                it.onError(NotFoundCertainlyGoodException(firstNecessaryGood, categoryName.categoryName))
                                return@create
                            }
                        }
                    }
                }
                // The value carries no meaning; subscribers only need the signal that the checks
                // passed.
                it.onNext("")
                it.onComplete()
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.computation())
            .`as`(AutoDispose.autoDisposable(this))

        return flag
    }


    /**
     * Claims a coupon, then fetches the order detail again with the same type mapping as
     * getPlaceOrderType, so the coupon lists show the claim. The shop uid is an empty string when
     * no detail has loaded yet.
     */
    fun getCoupon(activity: Activity, couponId: String) {
        val uid = placeOrderDetail.value?.shop?.uid ?: ""
        getDineService()
            .getCoupon(shopId, uid, couponId)
            .handleResponse()
            .flatMap {
                getDineService()
                    .getPlaceOrderDetail(shopId
                        , orderSource
                        , if (placeOrderType.value == 6) 2 else 1)
                    .handleResponse()
            }
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.c<RetailPlaceOrderDetail>(activity, LoadingConfig()) {
                b {
                    // Each non-empty list replaces its adapter's data and makes its first coupon
                    // the current one. An empty or null list leaves the earlier coupons in place.
                    val vip = it.shop.showCoupon.vip
                    if (!vip.isNullOrEmpty()) {
                        couponChosen.postValue(vip[0])
                        couponItemAdapter.a(vip)
                    }

                    val shop = it.shop.showCoupon.shop
                    if (!shop.isNullOrEmpty()) {
                        couponSelected.postValue(shop[0])
                        couponListAdapter.a(shop)
                    }
                }
            })
    }

    /**
     * Does nothing until a detail has loaded. The current collectStatus picks the request: false
     * sends "collect" and true sends "uncollect".
     */
    fun toggleCollect(activity: Activity) {
        val detail = placeOrderDetail.value ?: return
        collectStatus.value?.let { status ->
            io.github.evnevan.fast4android.arch.util.d.a(getDineService().collectShop(shopId
                , if (!status) "collect" else "uncollect"
                , detail.shop.shopName
                , detail.shop.logoImg)
                .handleResponse())
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe(io.github.evnevan.pomelo.c<JsonObject>(activity,
                    LoadingConfig()) {
                        b {
                            // isCollected follows the server's flag field (1 gives true), while
                            // collectStatus is simply flipped from the value read before the
                            // request.
                            this@RetailDinePlaceOrderModel.isCollected.value = (it.get("flag").asInt == 1)
                            collectStatus.value = !status
                        }
                    })
        }
    }

    /**
     * Builds the order body from the local cart buffer of the current type. placeOrderType must be
     * set and a buffer must exist, or the !! throws.
     */
    fun buildConfirmGoods(): RetailConfirmGoods {
        val goods = arrayListOf<ConfirmGood>()
        val buffer = RetailShoppingCartRepository.getInstance()
            .getCartBuffer(shopId, placeOrderType.value!!)!!

        val items = buffer.goods
        items.forEach {
            // first throws NoSuchElementException when a cart good has no GoodItem with its id in
            // placeOrderItemAdapter, so the lists must be loaded first.
            val goodItem = placeOrderItemAdapter.first { goodItem ->
                goodItem is GoodItem && goodItem.id == it.goodId
            } as GoodItem
            goods.add(ConfirmGood(goodItem.id
                , it.count
                , it.activeType
                , it.activityId
                , it.oldId
                , it.specId
                , it.goodsAttr?.toMutableList<GoodAttr?>()))
        }

        // Empty strings and a userId of 0 stand in when there is no detail or no logged-in user.
        // isAdd is 1 only when isAddDishOrderId holds a non-empty id.
        return RetailConfirmGoods(placeOrderDetailLiveData.value?.shop?.uid ?: ""
            , shopSubId = placeOrderDetailLiveData.value?.shop?.shopSubId ?: ""
            , userId = UserRepository.getInstance().userInfo?.uid ?: 0
            , shoppingCart = GsonUtils.toJson(goods)
            , isAdd = if (isAddDish) 1 else 0
            )
    }

    fun isPlaceOrderMode(): Boolean {
        return flag
    }

    fun getPackingChargeFlag(): ObservableBoolean {
        return packingChargeFlag
    }

    /**
     * A missing or non-numeric text gives 0, so "3" gives 3 and "abc" gives 0.
     */
    fun getQuantity(): Int {
        return quantityText.value?.toIntOrNull() ?: 0
    }

    fun setPackingRequired(b: Boolean) {
        flag = b
    }

    /**
     * Refreshes only the detail, and uses the same type mapping as getPlaceOrderType; the lists,
     * coupons and cart are left as they are.
     */
    fun loadShopDetailOnly(activity: Activity) {
        getDineService().getPlaceOrderDetail(shopId, orderSource, if (placeOrderType.value == 6) 2 else 1)
            .handleResponse()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.c<RetailPlaceOrderDetail>(activity, LoadingConfig()) {
                b {
                    placeOrderDetail.postValue(it)
                }
            })
    }

    fun setPlaceOrderType(type: Int) {
        val detail = placeOrderDetailLiveData.value
        if (detail != null && (type == 4 || type == 5)) {
            if (detail.shopWaimai.packingChargesStatus == "1") {
            }
        }

        // This changes the cart buffer key for later reads, but the lists are not rebuilt until
        // the next load. Uses setValue, so it must be called on the main thread.
        placeOrderType.value = type
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun setTableNum(tableNum: String) {
        this.tableNum.value = tableNum
    }

    /**
     * Rebuilds every goods list from one load and then makes the server cart the local cart. Cart
     * counts are added onto goodCount, not set, so each GoodItem must be a fresh object from this
     * load.
     */
    private fun updateGoodList(
            placeOrderDetail: RetailPlaceOrderDetail,
            lifeCircleGoodList: List<RetailLifeCircleGoodBean>?,
            normalProducts: List<RetailPlaceOrderGood>?,
            abnormalProducts: List<RetailOfflineGood>?) {
        val safeNormalProducts = normalProducts?.toMutableList() ?: emptyList<RetailPlaceOrderGood>()
        val categoryList = placeOrderDetail.goods
                ?: emptyList()

        val goodsMixedList = arrayListOf<Any>()
        val goodsList = arrayListOf<GoodsItem>()
        // 初始化分类和商品
        if (categoryList.isNotEmpty()) {
            vipCouponLive.postValue(categoryList.first().categoryName)
        }
        categoryList.forEach { gCategory ->
            gCategory.count = ObservableFloat()

            // Goods in a category with fixedMark 5 become type 2 and are priced at their
            // activePrice; that category's header gets type 2 as well, and every other category
            // gets 0.
            val categoryType = if (gCategory.fixedMark == 5) {
                gCategory.goods?.forEach { choiceGood ->
                    choiceGood.categoryType = 2
                    choiceGood.finalPrice = choiceGood.activePrice
                }
                2
            } else 0
            val bean = CategoryBean(gCategory.categoryName, categoryType)
            goodsMixedList.add(bean)
            goodsList.add(gCategory)
            val goods = gCategory.goods?.toMutableList()
                    ?: emptyList<GoodItem>()
            // 分类下商品数量变化时汇总分类的数量
            val onValueChangeListener = object : androidx.databinding.Observable.OnPropertyChangedCallback() {
                // Sums goodCount over this category's goods into its count whenever one of them
                // changes. reduce needs a non-empty sequence, which holds because only these goods
                // carry the callback.
                override fun onPropertyChanged(sender: androidx.databinding.Observable?, propertyId: Int) {
                    gCategory.count.set(goods.asSequence().map { goodItem -> goodItem.goodCount.get() }.reduce { acc, goodCount ->
                        acc + goodCount
                    })
                }
            }

            goods.forEach {
                it.categoryName = gCategory.categoryName
                // Categories with fixedMark 1 to 6 get no callback, so their count stays at the 0
                // given by the new ObservableFloat.
                if (!(gCategory.fixedMark in 1..6)) {
                    it.goodCount.addOnPropertyChangedCallback(onValueChangeListener)
                }
            }
            // Adds each cart good's count to the last good in this category with the same id and
            // activityId. A good listed twice in one category only gets the count on its last
            // entry.
            safeNormalProducts.forEach { choiceGood ->
                gCategory.goods?.findLast {
                    it.id == choiceGood.goodId && it.activityId == choiceGood.activityId
                }?.let {
                    it.goodCount?.set(it.goodCount.get() + choiceGood.count)
                }
            }
            val l = if (gCategory.goods != null) gCategory.goods!! else emptyList<GoodItem>()
            goodsMixedList.addAll(l)
        }

        // 同步商品的分类到列表
        val duplicatedId = mutableListOf<Int>()
        // When the same id and activityId appear more than once, every earlier entry is replaced
        // by a copy of the last one that keeps its own categoryName. Example: entries at positions
        // 1 and 3 share good 7, so position 1 becomes a copy of position 3 with position 1's
        // category name.
        for (index in 0 until goodsMixedList.size) {
            val obj = goodsMixedList[index]
            if (obj is GoodItem) {
                duplicatedId.clear()
                for (i in 0 until goodsMixedList.size) {
                    val otherObj = goodsMixedList[i]
                    if (otherObj is GoodItem) {
                        if (otherObj.id == obj.id && otherObj.activityId == obj.activityId) {
                            duplicatedId.add(i)
                        }
                    }
                }

                if (duplicatedId.size > 1) {
                    val sourceIndex = duplicatedId.last()
                    (0 until duplicatedId.size - 1).forEach {
                        val index = duplicatedId[it]
                        val goodItem = goodsMixedList[index] as GoodItem
                        val item = goodsMixedList[sourceIndex] as GoodItem
                        goodsMixedList[index] = item.copy(categoryName = goodItem.categoryName)
                    }
                }
            }
        }

        goodsListAdapter.a(goodsList)
        goodsMixedAdapter.a(goodsMixedList)

        // The cart list starts from the deduplicated mixed list; the life-circle goods are then
        // added at its end.
        val mixedList = goodsMixedList.toList()
        val mutableList = mixedList.toMutableList()
        // Each life-circle good gets its cart count, or 0 when the cart lacks it, in its own
        // ObservableFloat. That ObservableFloat is shared with the GoodItem added below, so
        // changing either changes both.
        lifeCircleGoodList?.forEach {
            val goodItem = safeNormalProducts.find { choiceGood ->
                choiceGood.goodId == it.goodsId && choiceGood.activityId == it.activityId
            }

            // 同步购物车中的数量
            if (it.goodCount != null) {
                it.goodCount!!.set(goodItem?.count ?: 0f)
            } else {
                it.goodCount = ObservableFloat(0f)
                it.goodCount!!.set(goodItem?.count ?: 0f)
            }
            // Life-circle goods are added as type 1 and priced at their salePrice; their remainder
            // becomes the GoodItem's stock.
            mutableList.add(GoodItem(goodsName = it.goodsName
                    , finalDiscount = it.finalDiscount
                    , picture = it.picture
                    , categoryType = 1
                    , finalPrice = it.salePrice
                    , price = it.price
                    , id = it.goodsId
                    , stock = it.remainder
                    , singleLimitNum = it.singleLimitNum
                    , activeType = it.activeType
                    , activityId = it.activityId
                    , oldId = it.oldId
                    , goodCount = it.goodCount))
        }

        // The cart buffer is then written under the current placeOrderType, so that type must not
        // be null when this runs.
        placeOrderItemAdapter.a(mutableList)

        // 用返回的购物车商品覆盖本地购物车
        RetailShoppingCartRepository.getInstance()
            .setCartBuffer(shopId, placeOrderTypeLiveData.value!!, ArrayList(safeNormalProducts))

        offlineGoodsLive.postValue(abnormalProducts)
    }

    fun getQuantityLiveData(): ObservableBoolean {
        return canEditQuantity
    }

    /**
     * Besides storing the text, this sets flag, which skips the cart checks in
     * getPlaceOrderStatusLiveData.
     */
    fun setQuantityText(item: Int) {
        flag = true
        quantityText.value = item.toString()
    }

    /**
     * Starts the three requests on the io scheduler and zips them, so the lists are built only
     * when the detail, the life-circle goods and the cart info have all arrived; one failure fails
     * all three. The resulting PageState is ORIGIN on success and LOAD_ERROR on failure.
     */
    fun loadShopDetail(activity: Activity) {
        pageState.a(PageState.LOADING)

        // 加载商家详情的时候,需要同步购物车
        val flag = Single.zip(getDineService().getPlaceOrderDetail(shopId
            , orderSource, getPlaceOrderType())
            .handleResponse()
            .subscribeOn(Schedulers.io())
            , getDineService().getLifeCircleGoods(shopId).handleResponse().subscribeOn(Schedulers.io())
            , getDineService().getCartInfo(shopId, getPlaceOrderType().toString()).handleResponse().subscribeOn(Schedulers.io())
            , Function3<RetailPlaceOrderDetail, RetailLifeCircleReturnBean, CartInfoBean, Unit> { orderDetailBean, lifeCircleReturnBean, cartInfoBean: CartInfoBean ->
                // 设置详情的值
                placeOrderDetail.postValue(orderDetailBean)
                // Each load resets the packing flag and the collect state from the shop detail.
                setPackingChargesEnabled(orderDetailBean.shop.packingChargesStatus == 1)
                collectStatus.postValue(orderDetailBean.shop.isCollect == 1)
                val vipCoupons = orderDetailBean.shop.showCoupon.vip
                if (!vipCoupons.isNullOrEmpty()) {
                    couponChosen.postValue(vipCoupons[0])
                    couponItemAdapter.a(vipCoupons)
                }

                val shopCoupons = orderDetailBean.shop.showCoupon.shop
                if (!shopCoupons.isNullOrEmpty()) {
                    couponSelected.postValue(shopCoupons[0])
                    couponListAdapter.a(shopCoupons)
                }

                // Null entries are dropped from both cart lists before the goods lists are built.
                updateGoodList(orderDetailBean, lifeCircleReturnBean.goodList, cartInfoBean.normalProducts?.filterNotNull(), cartInfoBean.abnormalProducts?.filterNotNull())
                if (orderDetailBean.shop.shopVipStatus == 1) {
                    vipInfo.value = orderDetailBean.shop.vipInfo
                    isVipShop.value = true
                }

                userVipStatus.set(orderDetailBean.shop.userVipStatus == 1)
                lifeCircleLiveData.postValue(lifeCircleReturnBean)
            })

        io.github.evnevan.fast4android.arch.util.d.a(flag)
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.c<Unit>(activity,
                LoadingConfig()) {
                    b {
                        pageState.a(PageState.ORIGIN)
                    }

                    a {
                        pageState.a(PageState.LOAD_ERROR)
                        if (it is BusinessException) {
                            loadErrorMessage = it.error.msg

                            // For error code 5010 or 41011, the activity is closed as well as the
                            // error state being shown.
                            if (it.error.code == 5010 || it.error.code == 41011) {
                                activity.finish()
                            }
                        }
                    }
                }
            )
    }

    /**
     * Returns an AutoDispose-wrapped Single that has not been subscribed; nothing is sent until
     * the caller subscribes.
     */
    fun submitConfirmGoods(confirmGoods: RetailConfirmGoods)
            : SingleSubscribeProxy<RetailConfirmGoodsResponse> {

        return getUserService().confirmGoods(confirmGoods)
            .handleResponse()
            .`as`(AutoDispose.autoDisposable(this))
    }

    fun setRemark(finalMark: String?) {
    }

    fun setPackingChargesEnabled(enabled: Boolean) {
        packingChargeFlag.set(enabled)
    }

    fun setOrderNote(note: String?) {
    }

    // ---- Dine-in screen state read by the container, dishes page, cart views and dialogs ----

    /** The order type (4 store, 5/6 dine-in, 7 take away) as the screen reads it. */
    fun getPlaceOrderTypeLiveData(): LiveData<Int> = placeOrderType
    /**
     * Both properties return the order type LiveData.
     */
    val cartCount: LiveData<Int> get() = placeOrderType
    val orderType: LiveData<Int> get() = placeOrderType

    fun getPlaceOrderDetailLiveData(): LiveData<RetailPlaceOrderDetail> = placeOrderDetail
    fun placeOrderDetailData(): LiveData<RetailPlaceOrderDetail> = placeOrderDetail
    fun statusData(): LiveData<RetailPlaceOrderDetail> = placeOrderDetail
    fun getVipInfoLiveData(): LiveData<VipInfo> = vipInfo
    fun getVipEntryVisibleLiveData(): LiveData<Boolean> = isVipShop
    fun getShopId(): String = shopId

    /** Table code of the dine-in order: from the scanned code or the caller's intent. */
    fun getTableNumLiveData(): LiveData<String> = tableNum
    /**
     * Reads the same LiveData as tableNumLiveData and getTableNumLiveData.
     */
    val tableNo: LiveData<String> get() = tableNum

    /** Number of diners (the meal fee is charged per person). */
    val peopleCount = androidx.lifecycle.u<String>("1")
    fun getPeopleCountLiveData(): LiveData<String> = peopleCount
    /**
     * Starts at "1"; a missing or non-numeric value gives 0.
     */
    fun currentPeopleCount(): Int = peopleCount.value?.toIntOrNull() ?: 0
    val peopleNum: Int get() = currentPeopleCount()

    /** Adding dishes to an order already placed: the order's id. */
    val isAddDishOrderId = MutableLiveData<String>()
    /**
     * True once any non-empty order id is set, which turns buildConfirmGoods' isAdd flag to 1.
     */
    val isAddDish: Boolean get() = !isAddDishOrderId.value.isNullOrEmpty()

    /** Whether the shop takes orders now (set from the shop status). */
    val canPlaceOrder = ObservableBoolean(true)
    val packingRequired: ObservableBoolean get() = canEditQuantity
    val packingVisible: ObservableBoolean get() = packingChargeFlag

    /** The goods page: category headers and goods; the category column; the cart's goods. */
    val mDishesGoodList get() = goodsMixedAdapter
    val categoryList get() = goodsListAdapter
    val cartGoodList get() = goodsMixedAdapter
    val selectedGoodList get() = goodsMixedAdapter
    val goodItems get() = goodsMixedAdapter
    val cartKey: String get() = shopId
    /**
     * Nothing in this class reads or writes it; it is kept for the screen to use.
     */
    var primarySelectedPosition = 0
    val headerTitle: LiveData<String> get() = vipCouponLive
    fun getItemList() = placeOrderItemAdapter
    fun getOrderEnabled(): ObservableBoolean = canPlaceOrder
    fun getIsMember(): ObservableBoolean = userVipStatus
    val dishesTextLiveData = androidx.lifecycle.u<String?>()
    val dishesStateLiveData: LiveData<Boolean> get() = isVipShop
    val dishesState: ObservableBoolean get() = userVipStatus
    val placeOrderError: LiveData<Throwable> get() = errorLiveDataReadOnly

    val favorite: LiveData<Boolean> get() = collectStatus
    fun getSubscribeLiveData(): LiveData<Boolean> = isCollected
    fun getCouponLiveData(): LiveData<CouponItem> = couponChosen
    fun getDiscountCouponLiveData(): LiveData<CouponItem> = couponSelected
    val memberCouponList get() = couponItemAdapter
    val redPacketCouponList get() = couponListAdapter
    fun getPackingMode(): Int = packingMode

    /**
     * create ignores modelClass and always returns a model for this shopId; the application
     * context comes from Fast4Android.CONTEXT.
     */
    class Factory(private val shopId: String) :
        ViewModelProvider.AndroidViewModelFactory(io.github.evnevan.base.Fast4Android.CONTEXT as Application) {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return RetailDinePlaceOrderModel(shopId) as T
        }
    }
}
